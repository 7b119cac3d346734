/*
 * Collects feedback: a description, an optional picture from the gallery and a contact field.
 * Tapping the picture asks for storage read permission on API 23 and up, then opens the system
 * image picker. The picked image is resolved to a file path through the media store, decoded at a
 * reduced size and shown in the same ImageView. Submit only checks that the description is not
 * blank before opening the success page.
 */
package com.example.hxx.huifintech.view.mine.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.util.ImageDrawableUtil;
import com.example.hxx.huifintech.util.ToastUtil;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.io.File;

@Route(path = "/app/FeedBackActivity")
public class FeedBackActivity extends UIPageActivity {

    /**
     * Serves as both the picker request code and the permission request code, so both callbacks
     * match on it.
     */
    private static final int IMAGE = 1;

    private EditText feedbackDescribe;
    private ImageView feedBackAddImg;
    private EditText contactWay;
    private Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.feedback));
        setContentViewItem(R.layout.activity_feed_back);
        init();
    }

    private void init() {
        feedbackDescribe = (EditText) findViewById(R.id.feedback_describe);
        feedBackAddImg = (ImageView) findViewById(R.id.feed_back_add_img);
        feedBackAddImg.setOnClickListener(this);
        contactWay = (EditText) findViewById(R.id.contact_way);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.feed_back_add_img:
                String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE};
                // Before API 23 the permission is granted at install time, so the picker opens
                // directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    int check = ContextCompat.checkSelfPermission(this, permission[0]);

                    if (check == PackageManager.PERMISSION_GRANTED) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), IMAGE);
                    } else {
                        // When the user grants it, onRequestPermissionsResult opens the picker, so
                        // one tap still reaches it.
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, IMAGE);
                    }
                } else {
                    startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), IMAGE);
                }
                break;
            case R.id.submit_btn:
                // Only the trimmed description is checked here; the contact field and the picture
                // are not read.
                if(!feedbackDescribe.getText().toString().trim().equals("")){
                    ARouter.getInstance()
                            .build("/app/FeedBackSubmitActivity")
                            .navigation(getContext());
                }else{
                    ToastUtil.showShort(getContext(), "请描述您的问题");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns without RESULT_OK or without data and is ignored.
        if (requestCode == IMAGE && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            // A provider that answers no cursor, no row or no path leaves the image unchanged.
            Cursor c = getContentResolver().query(uri, filePathColumns, null, null, null);
            if (c == null) {
                return;
            }
            try {
                if (c.moveToFirst()) {
                    // The path is read from the DATA column of the first row.
                    int columnIndex = c.getColumnIndex(filePathColumns[0]);
                    String picturePath = c.getString(columnIndex);
                    if (picturePath != null) {
                        showImage(picturePath);
                    }
                }
            } finally {
                // Closed in finally so the cursor is released even if reading the path throws.
                c.close();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refusal is told, not asked again at once: the picture button asks again.
        if (requestCode == IMAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), IMAGE);
        } else {

            ToastUtil.showShort(getContext(), "请至权限中心打开本应用的存储访问权限");
        }
    }

    /**
     * Decodes the file at reduced size and hands the bitmap to ImageDrawableUtil, which draws it
     * into the add-picture view in place of its current image.
     */
    private void showImage(String imagePath) {

        Bitmap bitmap = zoomImage(new File(imagePath));

        ImageDrawableUtil.ImageDrawable(getContext(),bitmap, feedBackAddImg);
    }

    //缩放
    private Bitmap zoomImage(File file) {

        BitmapFactory.Options options = new BitmapFactory.Options();

        // This first decode only fills in outWidth and outHeight without allocating pixels, so a
        // sample size can be chosen.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int min = Math.min(options.outHeight, options.outWidth); //得到宽或者高的最小值
        int scale = 2;
        // Worked numbers: a 1080x1920 photo has min 1080, and 1080/300 = 3.6 is cast to 3; the
        // decoder rounds sample sizes down to a power of two, so it decodes at half size. Short
        // sides of 101 to 299 give 0, which the decoder treats as 1 (full size); 100 or less keeps
        // 2.
        if (min > 100) {  //如果较短边大于100，则按300计算缩放比例

            float sc = min / 300.0F;
            scale = (int) sc;   //查看缩放比列
        }
        options.inJustDecodeBounds = false;

        options.inSampleSize = scale;   //true之后重新设置采样率在解码
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
