/*
 * Shows short or long toasts from a string or a string resource; the resource overloads resolve
 * the text and hand it to the string versions.
 */
package com.example.hxx.huifintech.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        showShort(context, context.getString(resId));
    }

    public static void showShort(Context context, String message, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // The gravity is set before show(); the offsets are in pixels from the edge that the
        // gravity picks.
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static void showShort(Context context, int resId, int gravity, int xOffset, int yOffset) {
        showShort(context, context.getString(resId), gravity, xOffset, yOffset);
    }

    public static void showLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
