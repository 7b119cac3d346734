/*
 * Keeps a process-wide list of live activities that BaseActivity fills and empties, so
 * clearActivity can finish them all; startup sets the backend base URL and starts ARouter.
 */
package com.example.hxx.huifintech;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.core.Urls;

import java.util.ArrayList;
import java.util.List;

public class HuiApplication extends Application {

    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Urls.setBaseUrl(getString(R.string.backend_url));
        ARouter.init(this);
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Closes every activity that is still open.
     */
    public static void clearActivity() {
        // Loops over a copy so the list may change while finish() runs without breaking the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
