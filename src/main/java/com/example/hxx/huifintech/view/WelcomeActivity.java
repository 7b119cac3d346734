/*
 * Shows a full-screen splash for one second, then routes through ARouter to the guide screen until
 * the guide preference is true, and to the main screen after that. It finishes itself so back does
 * not return to it. Each launch also stores true under dialog_count.
 */
package com.example.hxx.huifintech.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.BaseActivity;

/**
 * 欢迎页面
 */
@Route(path = "/app/WelcomeActivity")
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView imgSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The no-title feature must be requested before setContentView, which comes next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);
        mContext = this;
        // Message 0 triggers the routing below after 1000 ms; onDestroy removes it if the page
        // closes first.
        handler.sendEmptyMessageDelayed(0, 1000);

        // The dialog_count flag is set on every launch.
        SharedPreferences.Editor editor = getSharedPreferences("dialog_count", MODE_PRIVATE).edit();
        editor.putBoolean("dialog_count", true);
        editor.commit();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A missing guide value reads as false, so a first install goes to GuideActivity.
            if (!getSharedPreferences("guide", MODE_PRIVATE).
                    getBoolean("guide", false)) {
                ARouter.getInstance().build("/app/GuideActivity")
                        .navigation(mContext);
            } else {
                ARouter.getInstance().build("/app/MainActivity")
                        .navigation(mContext);
            }
            finish();
            super.handleMessage(msg);
        };
    };

    @Override
    protected void onDestroy() {
        // Leaving during the splash drops the pending navigation.
        handler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
