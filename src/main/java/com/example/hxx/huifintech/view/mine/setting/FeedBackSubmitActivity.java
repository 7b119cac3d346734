/*
 * Shows the feedback success page with two buttons, each of which finishes this page after
 * navigating. The top one opens the feedback form again; the bottom one opens the main page with
 * the extra "succeed" set to 3.
 */
package com.example.hxx.huifintech.view.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

@Route(path = "/app/FeedBackSubmitActivity")
public class FeedBackSubmitActivity extends UIPageActivity {

    private Button topBtn;
    private Button bottonBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.successful_feedback_submission));
        setContentViewItem(R.layout.activity_feed_back_submit);
        init();
    }

    private void init() {
        topBtn = (Button) findViewById(R.id.top_btn);
        topBtn.setOnClickListener(this);
        bottonBtn = (Button) findViewById(R.id.bottom_btn);
        bottonBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.top_btn:
                ARouter.getInstance()
                        .build("/app/FeedBackActivity")
                        .navigation(getContext());
                // Finishing after navigation means pressing back from the new feedback form skips
                // this page.
                finish();
                break;
            case R.id.bottom_btn:
                ARouter.getInstance()
                        .build("/app/MainActivity")
                        .withInt("succeed", 3)
                        .navigation(getContext());
                finish();
                break;
        }
    }
}
