/*
 * A single button ends the guide. Its click stores the flag, routes to MainActivity and finishes
 * this screen, so Back does not return here.
 */
package com.example.hxx.huifintech.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.BaseActivity;

/**
 * 引导页: shown on the first start only; it stores the guide flag that WelcomeActivity reads.
 */
@Route(path = "/app/GuideActivity")
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = getSharedPreferences("guide", MODE_PRIVATE).edit();
        editor.putBoolean("guide", true);
        // commit() writes synchronously, so the flag is saved before navigation starts.
        editor.commit();
        ARouter.getInstance().build("/app/MainActivity").navigation(this);
        finish();
    }
}
