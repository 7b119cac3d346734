/*
 * Shows a web page inside the app: the address comes from the launching intent's "jiaoyuzixun"
 * string extra, and the back image simply finishes the activity.
 */
package com.example.hxx.huifintech.view.information;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.BaseActivity;

@Route(path = "/app/EducationalCounselingActivity")
public class EducationalCounselingActivity extends BaseActivity {

    private WebView content;
    private ImageView btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaoyuzixun);
        init();
    }

    private void init() {
        content = (WebView) findViewById(R.id.content);
        btnBack = (ImageView) findViewById(R.id.btn_back);

        // The address is read from the "jiaoyuzixun" extra supplied by whoever started this
        // screen, and the load starts before the client below is attached.
        content.loadUrl(getIntent().getStringExtra("jiaoyuzixun"));
        content.setWebViewClient(new WebViewClient() {
            //不调用系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the clicked link in this same view and returning true marks it as
                // handled, so later links keep opening here.
                view.loadUrl(url);
                return true;
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }
}
