/*
 * Shows the about-us page as a web page in a WebView with JavaScript on and both scroll bars off,
 * and loads it again whenever the page is restarted.
 */
package com.example.hxx.huifintech.view.mine.setting;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

@Route(path = "/app/AboutUsActivity")
public class AboutUsActivity extends UIPageActivity {


    private WebView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.activity_about_us);
        init();
    }

    private void init() {
        setPageName(getString(R.string.about_us));
        content = (WebView) findViewById(R.id.content);
        // The setWebViewClient call further down replaces this client, so link handling follows
        // the later one.
        content.setWebChromeClient(new WebChromeClient());
        content.setWebViewClient(new WebViewClient());

        WebSettings settings = content.getSettings();
        settings.setJavaScriptEnabled(true);
        content.setHorizontalScrollBarEnabled(false);

        content.setVerticalScrollBarEnabled(false);


        content.loadUrl("https://www.lender.example");
        // Set after loadUrl; from then on, links tapped in the page load in this same WebView
        // rather than being handed to another app.
        content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //    重写此方法表明点击网页里面的链接还是在当前的webview里跳转，返回true
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        init();
    }
}
