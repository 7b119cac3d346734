package com.example.hxx.huifintech.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * Shows a decoded photo (a camera shot read back with BitmapFactory, or a stored picture
 * downloaded from the server) in an ImageView. The callers keep using the bitmap they pass in
 * (they encode it to Base64 for the upload right after), so it is never changed or recycled here:
 * a photo larger than the screen is shown through a scaled-down copy.
 */
public class ImageDrawableUtil {

    /**
     * Puts the bitmap into the ImageView as a BitmapDrawable. The callers take a non-null
     * getDrawable() as "photo present", so a null bitmap (a failed decode or download) leaves the
     * view as it was.
     */
    public static void ImageDrawable(Context context, Bitmap bitmap, ImageView imageView) {
        if (bitmap == null || imageView == null) {
            return;
        }
        Bitmap shown = fitScreen(context, bitmap);
        imageView.setImageDrawable(new BitmapDrawable(context.getResources(), shown));
    }

    /**
     * 按屏幕大小缩小显示用的图片，保持宽高比。不超过屏幕的图片原样返回。
     */
    private static Bitmap fitScreen(Context context, Bitmap bitmap) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxWidth = metrics.widthPixels;
        int maxHeight = metrics.heightPixels;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (maxWidth <= 0 || maxHeight <= 0 || (width <= maxWidth && height <= maxHeight)) {
            return bitmap;
        }
        float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
        int scaledWidth = Math.max(1, Math.round(width * scale));
        int scaledHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }
}
