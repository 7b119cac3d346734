/*
 * Ties each activity's lifetime to HuiApplication's static list: it joins after the framework's
 * onCreate and leaves before the framework's onDestroy.
 */
package com.example.hxx.huifintech.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.example.hxx.huifintech.HuiApplication;

/**
 * Base of the app's activities: each one is registered with HuiApplication while it lives, so
 * that HuiApplication.clearActivity can close them all.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HuiApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Subclasses that override these methods must call super, or the list keeps stale
        // activities or misses live ones.
        HuiApplication.removeActivity(this);
        super.onDestroy();
    }
}
