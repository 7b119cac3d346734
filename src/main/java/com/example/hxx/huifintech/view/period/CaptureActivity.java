/*
 * The flow has three steps. First, onCreate checks the three permissions and either requests all
 * of them or goes straight to useCamera. Second, the permission answer either finishes the screen
 * or calls useCamera. Third, the camera's result is decoded, the picture is deleted and the screen
 * finishes. useCamera sets the file field that onActivityResult and decode read, so it must run
 * before them. Request code 1 serves both the permission request and the camera; their answers
 * come through different callbacks.
 */
package com.example.hxx.huifintech.view.period;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.base.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;

/**
 * The scanner the home tab opens for result 11002: takes a camera picture and finishes RESULT_OK
 * with the text of the QR code in it under "qr_scan_result". A picture without a code, or none,
 * finishes without a result.
 */
@Route(path = "/app/CaptureActivity")
public class CaptureActivity extends BaseActivity {
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String permission : PERMISSIONS) {
            // One missing permission is enough to ask for all three at once; the return holds off
            // useCamera until the answer arrives.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                return;
            }
        }
        useCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            // Any denial finishes the screen without calling setResult, so the caller gets
            // RESULT_CANCELED.
            if (result != PackageManager.PERMISSION_GRANTED) {
                finish();
                return;
            }
        }
        useCamera();
    }

    private void useCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A timestamped name under the cache directory keeps each shot in its own file.
        file = new File(getCacheDir().getAbsolutePath() + "/onecamera/" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        // getUriForFile throws IllegalArgumentException unless the file lies under a path declared
        // by the provider with this authority.
        Uri imageUri = FileProvider.getUriForFile(this, "com.example.hxx.huifintech.fileprovider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled camera, skips decoding.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String text = decode();
            if (text != null) {
                setResult(RESULT_OK, new Intent().putExtra("qr_scan_result", text));
            }
        }
        // The picture is deleted whatever the outcome; only the decoded text leaves this screen.
        file.delete();
        finish();
    }

    /** The text of the QR code in the picture, or null when none is found. */
    private String decode() {
        // A camera picture is scaled down to about 1000 pixels a side before it is read.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inJustDecodeBounds = false;
        // The first decode reads only the size, and the sample size then divides both sides. A
        // 4000x3000 picture gives 4000/1000 = 4 and decodes at about 1000x750, while any picture
        // up to 1999 pixels on its longer side gives 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1000);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        // The pixels are copied as ARGB ints row by row, with the bitmap width as the stride,
        // which is the layout RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
