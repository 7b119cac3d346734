/*
 * Shows the success page that follows a submitted application. On Android 6.0 and above it
 * requests external storage read and write permission each time it is created. The save button
 * decodes a bundled payment QR drawable, hands it to ImageSaveUtils for the gallery, then swaps
 * itself for a back-to-home button. The home button, the title back icon and the hardware back key
 * all open MainActivity and finish this page, rather than returning to earlier screens.
 */
package com.example.hxx.huifintech.view.period.datadatum;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.util.ImageSaveUtils;
import com.example.hxx.huifintech.util.ToastUtil;
import com.example.hxx.huifintech.view.UIPageActivity;

@Route(path = "/app/SucceedActivity")
public class SucceedActivity extends UIPageActivity{
    private Button eventuallySubmit;
    private Button backMainBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.application_submission_success));
        setContentViewItem(R.layout.activity_succeed);

        init();
    }

    private void init() {
        eventuallySubmit = (Button) findViewById(R.id.eventually_submit);
        backMainBtn = (Button) findViewById(R.id.back_main_btn);

        eventuallySubmit.setOnClickListener(this);
        backMainBtn.setOnClickListener(this);

        initPermissions();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.eventually_submit: //扫描保存
                // The buttons swap right after the call, without checking how the save went. No
                // code here shows the save button again, so the save can run once per visit.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.payment_of_qr_codes);
                ImageSaveUtils.saveImageToGallery(getContext(),bitmap);
                eventuallySubmit.setVisibility(View.GONE);
                backMainBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.back_main_btn: //返回首页
                ARouter.getInstance().build("/app/MainActivity").navigation(getContext());
                finish();
                break;
            // The title back icon leads home, like the home button, instead of going back through
            // the submission screens.
            case R.id.title_back_overall_img: //返回
                ARouter.getInstance().build("/app/MainActivity").navigation(getContext());
                finish();
                break;
        }
    }

    private void initPermissions() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Below Android 6.0 these permissions are granted at install time, so nothing is
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this, permissions[0]);
            int hasReadExternalStoragePermission = ContextCompat.checkSelfPermission(this, permissions[1]);
            //获取读写内存的权限
            if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED || hasReadExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                //如果没有写sd卡权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If either storage permission is denied, a toast tells where to allow it; the page asks
        // again when it is opened again.
        if (requestCode != 1 || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            //未获得权限时提示
            ToastUtil.showShort(getContext(), "请至权限中心打开本应用的存储访问权限");
        }
    }

    /*
   点击手机返回键后的操作
    */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, home is opened, the page finishes and false is returned without
        // calling super.onKeyDown. Other keys go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && KeyEvent.KEYCODE_BACK == keyCode) {
            ARouter.getInstance().build("/app/MainActivity").navigation(getContext());
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
