package com.example.hxx.huifintech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.example.hxx.huifintech.core.update.AppUpdateInfo;
import com.example.hxx.huifintech.util.AppUpdateDialog;
import com.example.hxx.huifintech.view.GuideActivity;
import com.example.hxx.huifintech.view.MainActivity;
import com.example.hxx.huifintech.view.WelcomeActivity;
import com.example.hxx.huifintech.view.period.HuiFinTechFlowActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    /**
     * Shared entry point: asserts that the launcher resolves to the splash and that the splash
     * finishes within 1 s of looper time, which is all the time it gets before the caller follows
     * it.
     */
    private WelcomeActivity splash() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(welcome.isFinishing());
        return welcome;
    }

    @Test
    public void firstStartShowsTheGuideOnce_thenTheMainScreenWithTheHomeTab() {
        GuideActivity guide = follow(splash(), GuideActivity.class);
        click(guide, R.id.guide_start);
        // The flag written under file and key "guide" is what sends the second splash straight to
        // the main screen.
        assertTrue(prefs("guide").getBoolean("guide", false));
        MainActivity main = follow(guide, MainActivity.class);
        assertTrue(shown(main, R.id.i_apply));

        MainActivity again = follow(splash(), MainActivity.class);
        assertTrue(shown(again, R.id.i_apply));
    }

    @Test
    public void tabsSwitchAndKeepTheirFragments_backTwiceClosesEveryActivity() {
        MainActivity main = launch(MainActivity.class);
        // The home tab's fragment, kept to show that switching back reuses this instance rather
        // than making a new one.
        Object home = main.getSupportFragmentManager().getFragments().get(0);
        click(main, R.id.personal_center);
        assertTrue(shown(main, R.id.register));
        assertFalse(shown(main, R.id.i_apply));
        click(main, R.id.tuition_fee);
        assertTrue(shown(main, R.id.i_apply));
        assertSame(home, main.getSupportFragmentManager().getFragments().get(0));
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());

        // A second activity on top, so the double back can be seen to close more than the main
        // screen.
        HuiFinTechFlowActivity other = launch(HuiFinTechFlowActivity.class);
        // Both presses happen at the same clock time: the first only shows the press-again toast,
        // and the second finishes both the main screen and the other activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void aRecreatedMainScreenShowsTheHomeTabAlone_andItsTabsStillSwitch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.personal_center);
        controller.recreate();
        idle();
        MainActivity main = controller.get();
        // After recreation only the home fragment exists and the home button is checked, even
        // though the personal tab was showing before.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(main, R.id.i_apply));
        assertTrue(((RadioButton) main.findViewById(R.id.tuition_fee)).isChecked());
        click(main, R.id.personal_center);
        assertTrue(shown(main, R.id.register));
        assertFalse(shown(main, R.id.i_apply));
        click(main, R.id.tuition_fee);
        assertTrue(shown(main, R.id.i_apply));
        assertFalse(shown(main, R.id.register));
    }

    @Test
    public void newerVersionBringsTheUpdateDialog_whoseDownloadReportsProgressAlsoAfterAPause_thenGoesToTheInstaller() {
        backend.settings.setProperty("version.code", "2");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.update_btn).performClick();
        // Pausing and resuming between the click and the progress checks shows that download
        // progress still reaches the dialog after the screen has been paused.
        controller.pause().resume();

        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = Shadow.extract(downloads);
        assertEquals(1, shadow.getRequestCount());
        android.database.Cursor enqueued = downloads.query(new DownloadManager.Query());
        enqueued.moveToFirst();
        // The request is looked up by the id read back from the query cursor, which is the key
        // ShadowDownloadManager files it under.
        DownloadManager.Request request = shadow.getRequest(enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID)));
        ShadowDownloadManager.ShadowRequest download = Shadow.extract(request);
        assertEquals(backend.address() + "package/huifintech.apk", download.getUri().toString());
        download.setTotalSize(4096);
        download.setBytesSoFar(1024);
        // A change notice on the downloads URI, which the app is expected to observe; idle then
        // runs the resulting update, so 1024 of 4096 shows on the bar.
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        idle();
        ProgressBar bar = dialog.findViewById(R.id.update_progress);
        assertEquals(4096, bar.getMax());
        assertEquals(1024, bar.getProgress());

        download.setBytesSoFar(4096);
        download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        idle();
        Intent install = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://downloads/all_downloads/" + download.getId(), install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI for the download id, so the read-grant flag must be set
        // for it to open the package.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutANetworkADueUpdateOnlyAsksToCheckTheNetwork() {
        backend.settings.setProperty("version.code", "2");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch(MainActivity.class);
        waitFor("network toast", () -> app.getString(R.string.reset_the_network).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void sameVersionBringsNoDialog() {
        // download_url is static and survives earlier tests in the same JVM; clearing it lets the
        // wait below see this launch's version answer.
        AppUpdateInfo.download_url = null;
        launch(MainActivity.class);
        waitFor("version answer", () -> AppUpdateInfo.download_url != null);
        // Lets anything posted in response to the answer run before checking that no dialog
        // appeared.
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
