/*
 * Shows an HTML string supplied by the caller in a WebView under the protocol page title; onCreate
 * sets the title and layout, then init reads the markup and loads it.
 */
package com.example.hxx.huifintech.view.period;

import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

@Route(path = "/app/HTMLActivity")
public class HTMLActivity extends UIPageActivity{
    private WebView contentTxt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.protocol));
        setContentViewItem(R.layout.activity_html);
        init();
    }

    private void init(){
        contentTxt = (WebView) findViewById(R.id.content_txt);
        contentTxt.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认编码
        // The launcher must put a bundle extra named content that holds a string also keyed
        // content; that string is the whole page markup.
        Bundle bundle = getIntent().getBundleExtra("content");
        contentTxt.loadDataWithBaseURL("",bundle.getString("content"),
                "text/html", "utf-8","");
    }
}
