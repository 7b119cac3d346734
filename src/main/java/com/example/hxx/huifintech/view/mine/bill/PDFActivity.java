/*
 * Displays an agreement by loading the agreementUrl extra into a WebView. Its handler can also
 * open a File as application/pdf through a chooser and then close this screen.
 */
package com.example.hxx.huifintech.view.mine.bill;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;

import java.io.File;

@Route(path = "/app/PDFActivity")
public class PDFActivity extends AppCompatActivity {
    private ProgressDialog mProgressDialog;
    private Object haha;
    private Context mContext;
    private Uri uri;
    private int DOWNLOAD_SUCCESS;
    private int DOWNLOAD_ERROR;
    private File file1;
    private WebView pdfWebView;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Code 1 expects msg.obj to be a File; any other type fails the cast.
                File file = (File) msg.obj;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                startActivity(Intent.createChooser(intent, "标题"));
                // The activity finishes right after the viewer starts, so going back skips this
                // screen.
                PDFActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        mContext = this;
        init();
    }

    private void init() {
        pdfWebView = findViewById(R.id.pdfView);
        // Without the extra, nothing is loaded and the WebView stays empty.
        if (getIntent().getStringExtra("agreementUrl") != null) {
            String url = getIntent().getStringExtra("agreementUrl");
            pdfWebView.loadUrl(url);
        }
    }


}
