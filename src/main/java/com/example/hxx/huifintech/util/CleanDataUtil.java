package com.example.hxx.huifintech.util;

import android.content.Context;

public class CleanDataUtil {

    /**
     * Empties the SharedPreferences file of that name.
     */
    public static void cleanSharedPreferencesData(Context context, String name) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
