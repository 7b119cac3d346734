/*
 * Opens a caller-supplied URL in a JavaScript-enabled WebView and watches in-page navigation for
 * one success page. The client installed in init loads every link the page follows back into the
 * same WebView. When a followed URL passes isOperateSuccessUrl, a flag is stored in the
 * operator_success preferences, the app routes to /app/UltimatelyActivity and this screen closes.
 * After each page finishes loading, a JavaScript function on the page is called.
 */
package com.example.hxx.huifintech.view.period;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.util.TextUtil;
import com.example.hxx.huifintech.view.UIPageActivity;

@Route(path = "/app/HTMLUrlActivity")
public class HTMLUrlActivity extends UIPageActivity {
    /**
     * Set only when the redirectUrl extra is non-empty per TextUtil.noEmpty; otherwise it is still
     * null when passed to loadUrl.
     */
    private String redirectUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.operator_certification));
        setContentViewItem(R.layout.activity_htmlurl);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
         WebView contentTxt = (WebView) findViewById(R.id.content_txt);
        Intent intent = getIntent();
        if (TextUtil.noEmpty(intent.getStringExtra("redirectUrl"))) {
            redirectUrl = intent.getStringExtra("redirectUrl");
        }
        contentTxt.setWebChromeClient(new WebChromeClient());
        contentTxt.setWebViewClient(new WebViewClient());
        contentTxt.getSettings().setJavaScriptEnabled(true);
        contentTxt.loadUrl(redirectUrl);
        // This client replaces the plain one set above, so its callbacks are the ones in effect
        // while pages load.
        contentTxt.setWebViewClient(new WebViewClient(){
            //页面内跳转时回调，在当前WebView中加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true below tells the WebView the app handled the link; loading it here
                // keeps navigation inside this view.
                view.loadUrl(url);
                if (isOperateSuccessUrl(url)){
                    //运营商认证成功
                    SharedPreferences.Editor operator = getContext().getSharedPreferences("operator_success", MODE_PRIVATE).edit();
                    // commit writes synchronously, so the flag is stored before the next screen
                    // starts and this one finishes.
                    operator.putBoolean("operator_success",true);
                    operator.commit();

                    ARouter.getInstance()
                            .build("/app/UltimatelyActivity")
                            .navigation(getContext());
                    finish();
                }

                Log.i("onononshouldOverrideUrl", url);
                return true;
            }
            //加载资源的时候都会回调这个函数
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.i("onononLoadResource", url);
            }
            //页面开始加载时回调
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("onononPageStarted", url);
            }
            //页面加载完成时回调
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //页面加载完成后调用页面JS方法
                view.loadUrl("javascript:javacalljswith('http://blog.example/sample')");
                Log.i("onononPageFinished", url);
            }
            //加载出错时回调
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
    }

    /**
     * Compares parsed parts rather than the raw string, so query and fragment are ignored. An
     * explicit port fails the check because getPort then returns that number: the same host with
     * :8080 gives 8080, not -1.
     */
    private static boolean isOperateSuccessUrl(String url) {
        Uri uri = Uri.parse(url);
        return "http".equalsIgnoreCase(uri.getScheme())
                && "wx.company.example".equalsIgnoreCase(uri.getHost())
                && uri.getPort() == -1
                && "/frontwx/forapp/operate.shtml".equals(uri.getPath());
    }

}
