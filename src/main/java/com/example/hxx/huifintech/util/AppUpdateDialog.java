package com.example.hxx.huifintech.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.hxx.huifintech.R;

/**
 * Tells that a new version is out; its button starts the update, and the download's progress
 * then shows in its bar.
 */
public class AppUpdateDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView updateBtn;
    private OnUpdateClickListener onUpdateClickListener;

    public AppUpdateDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_update_dialog);
        progressBar = (ProgressBar) findViewById(R.id.update_progress);
        updateBtn = (TextView) findViewById(R.id.update_btn);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUpdateClickListener != null) {
                    updateBtn.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    onUpdateClickListener.update(AppUpdateDialog.this);
                }
            }
        });
    }

    public void setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
        this.onUpdateClickListener = onUpdateClickListener;
    }

    public void setProgress(int progress, int max) {
        progressBar.setMax(max);
        progressBar.setProgress(progress);
    }

    public interface OnUpdateClickListener {
        void update(AppUpdateDialog dialog);
    }
}
