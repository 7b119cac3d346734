/*
 * Enqueues one package download with the system DownloadManager and follows it through a
 * ContentObserver on the app's downloads table. Each change notification makes updateProgress look
 * up the row for downloadId, pass its byte counts to the listener and, once the status is
 * successful, start the installer. The expected order is setUpdateListener and downloadApk, then
 * resume to start observing and onPause to stop; progress is reported only between those two
 * calls.
 */
package com.example.hxx.huifintech.core.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

/**
 * Downloads the new package through the system's DownloadManager and reports its progress to the
 * listener while the page is resumed; once downloaded, the package goes to the system's installer.
 */
public class AppDownloadManager {
    /**
     * Registered with descendants included, so a change to any row below this URI, including the
     * row for downloadId, triggers onChange.
     */
    private static final Uri DOWNLOADS = Uri.parse("content://downloads/my_downloads");
    private static final String PACKAGE_TYPE = "application/vnd.android.package-archive";

    private final Activity activity;
    private final DownloadManager downloadManager;
    private final ContentObserver downloadObserver;
    private OnUpdateListener updateListener;
    /**
     * -1 means no download is being followed; downloadApk sets it from enqueue and install sets it
     * back.
     */
    private long downloadId = -1;

    public AppDownloadManager(Activity activity) {
        this.activity = activity;
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // new Handler() binds to the looper of the thread running this constructor, so onChange
        // and the listener calls run on that thread.
        downloadObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                updateProgress();
            }
        };
    }

    public void setUpdateListener(OnUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void downloadApk(Context context, String url, String title, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType(PACKAGE_TYPE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "huifintech.apk");
        // enqueue's id is the only link to this download; a second call overwrites it, and only
        // the newer download is followed from then on.
        downloadId = downloadManager.enqueue(request);
    }

    public void resume() {
        activity.getContentResolver().registerContentObserver(DOWNLOADS, true, downloadObserver);
    }

    public void onPause() {
        activity.getContentResolver().unregisterContentObserver(downloadObserver);
    }

    private void updateProgress() {
        // Nothing is reported before downloadApk has run, after install has cleared the id, or
        // while no listener is set.
        if (downloadId == -1 || updateListener == null) {
            return;
        }
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                long progress = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long max = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // Both byte counts are cast to int before the call; for example, 1048576 bytes
                // done of 4194304 arrives as update(1048576, 4194304).
                updateListener.update((int) progress, (int) max);
                // The status is checked on every notification, so the installer starts from the
                // first notification that sees STATUS_SUCCESSFUL.
                if (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    install();
                }
            }
        } finally {
            // Closed in finally so the cursor is released even when getColumnIndexOrThrow throws
            // on a missing column.
            cursor.close();
        }
    }

    /** Hands the downloaded package to the system's installer, once. */
    private void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(downloadManager.getUriForDownloadedFile(downloadId), PACKAGE_TYPE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id is cleared before the installer starts, so later notifications stop at the guard
        // in updateProgress and the installer is not started a second time.
        downloadId = -1;
        activity.startActivity(intent);
    }

    public interface OnUpdateListener {
        void update(int progress, int max);
    }
}
