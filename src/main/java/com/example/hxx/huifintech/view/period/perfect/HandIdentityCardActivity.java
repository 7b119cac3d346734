/*
 * Lets a user take a photo of themselves holding an identity card, uploads it, and then opens the
 * card authentication page. On start it asks for camera and storage permissions, reads userId from
 * the "login" preferences and asks ShootPresenter for any photo already on record. setPictureData
 * either downloads that photo or shows the shoot button. A camera result is decoded at reduced
 * size into oneBitmap, shown, Base64-encoded into oneString and sent through
 * UploadPicturesPresenter. Every view change that follows these callbacks goes through handler
 * messages 1 to 4.
 */
package com.example.hxx.huifintech.view.period.perfect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.GetPictureRes;
import com.example.hxx.huifintech.bean.res.IdentifyWordsBackRes;
import com.example.hxx.huifintech.bean.res.IdentifyWordsFrontRes;
import com.example.hxx.huifintech.bean.res.SubmitIdcardInfoRes;
import com.example.hxx.huifintech.bean.res.SupplyOrderRes;
import com.example.hxx.huifintech.bean.res.UploadPicturesRes;
import com.example.hxx.huifintech.mvp.presenter.ShootPresenter;
import com.example.hxx.huifintech.mvp.presenter.UploadPicturesPresenter;
import com.example.hxx.huifintech.mvp.viewinf.ShootViewInf;
import com.example.hxx.huifintech.mvp.viewinf.UploadPicturesViewInf;
import com.example.hxx.huifintech.util.ImageDrawableUtil;
import com.example.hxx.huifintech.util.TextUtil;
import com.example.hxx.huifintech.util.ToastUtil;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Reached through ARouter at this path. The boolean extras UltimatelyActivity and ShootActivity,
 * read in initData, decide whether the next button goes anywhere.
 */
@Route(path = "/app/HandIdentityCardActivity")
public class HandIdentityCardActivity extends UIPageActivity implements ShootViewInf, UploadPicturesViewInf {

    private RelativeLayout filmIdhandLayout;
    private ImageView filmIdhandImg;
    private LinearLayout nextLayout;
    private Button shootBtn;
    private Button retakeBtn;
    private Button nextBtn;

    /**
     * oneBitmap is the photo just taken. directBitmap is the photo downloaded from the stored URL
     * in setPictureData, and it stays null if that download fails.
     */
    private Bitmap oneBitmap, directBitmap;
    /**
     * Target file for the camera app. It is saved in onSaveInstanceState because this activity may
     * be destroyed while the camera runs, and onActivityResult needs the path to decode the photo.
     */
    private File oneFile;
    /**
     * Base64 JPEG text of the latest photo, assigned just before message 3 uploads it.
     */
    private String oneString;

    private UploadPicturesPresenter uploadPicturesPresenter;
    private ShootPresenter shootPresenter;
    private String userId;
    private String HANDHELD_ID;
    /**
     * Both are copied from intent extras. If both are true, ultimatelyBoolean wins in onClick.
     */
    private boolean ultimatelyBoolean, shootBoolean;

    private ImageView stepImg;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A failed download leaves directBitmap null, so the page keeps its current
                    // buttons.
                    if (directBitmap != null) {
                        // Resource 0 removes the placeholder background behind the image.
                        filmIdhandLayout.setBackgroundResource(0);
                        ImageDrawableUtil.ImageDrawable(getContext(), directBitmap, filmIdhandImg);
                        shootBtn.setVisibility(View.GONE);
                        nextLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    nextLayout.setVisibility(View.GONE);
                    shootBtn.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // oneString must already hold the encoded photo; onActivityResult assigns it
                    // right before sending message 3.
                    uploadPicturesPresenter.getUploadPicturesData((Activity) getContext(), oneString, userId, "1.jpg", "HANDHELD_ID", "1");
                    break;
                case 4:
                    shootBtn.setVisibility(View.GONE);
                    nextLayout.setVisibility(View.VISIBLE);
                    ToastUtil.showShort(getContext(), R.string.succeed_upload_photos, Gravity.CENTER, 0, 0);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path when the activity is recreated while the camera was
        // open.
        if (savedInstanceState != null) {
            oneFile = (File) savedInstanceState.getSerializable("oneFile");
        }
        setPageName(getString(R.string.perfect_information));
        setContentViewItem(R.layout.activity_hand_identity_card);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("oneFile", oneFile);
    }

    private void init() {
        stepImg = findViewById(R.id.step_img);
        nextLayout = findViewById(R.id.next_layout);
        filmIdhandLayout = findViewById(R.id.film_id_hand_layout);
        filmIdhandImg = findViewById(R.id.film_id_hand_img);
        shootBtn = findViewById(R.id.shoot_btn);
        // All three buttons are routed to this activity's onClick.
        shootBtn.setOnClickListener(this);
        retakeBtn = findViewById(R.id.retake_btn);
        retakeBtn.setOnClickListener(this);
        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
        initData();
    }

    private void initData() {
        //先设置照片权限
        setPhotoPermissions();
        // Falls back to the text userNull when no login is stored, and that value is still passed
        // to the presenters.
        userId = getContext().getSharedPreferences("login", MODE_PRIVATE).getString("userId", "userNull");
        // shootPresenter is only assigned in getPresenter, so that method must have run before
        // this call.
        shootPresenter.getPictureData(this, userId);
        ultimatelyBoolean = getIntent().getBooleanExtra("UltimatelyActivity", false);
        shootBoolean = getIntent().getBooleanExtra("ShootActivity", false);
        if (ultimatelyBoolean) {
            stepImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.shoot_btn:
                useCamera();
                break;
            case R.id.retake_btn:
                useCamera();
                break;
            case R.id.next_btn:
                // A drawable in the image view means a photo exists, either downloaded or just
                // taken. If neither intent flag is set, the tap does nothing.
                if (filmIdhandImg.getDrawable() != null) {
                    if (ultimatelyBoolean) {
                        ARouter.getInstance().build("/app/AuthenticationIDActivity")
                                .withBoolean("UltimatelyActivity", true).navigation(getContext());
                    } else if (shootBoolean) {
                        ARouter.getInstance().build("/app/AuthenticationIDActivity")
                                .withBoolean("ShootActivity", true).navigation(getContext());
                    }
                } else {
                    ToastUtil.showLong(getContext(), "请拍摄手持身份证照片");
                }
                break;
        }
    }

    /**
     * 打开照相机方法
     */
    private void useCamera() {
        // Only the camera permission is checked here, even though setPhotoPermissions asks for the
        // two storage permissions as well.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Refused when the page opened: asked again at this tap, as the camera needs it.
            setPhotoPermissions();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each shot gets a file named by its millisecond timestamp under the cache folder
        // onecamera, and mkdirs creates that folder on first use. The FileProvider authority must
        // match one declared by the app, so that the camera app can write through the content URI.
        oneFile = new File(getCacheDir().getAbsolutePath() + "/onecamera/" + System.currentTimeMillis() + ".jpg");
        oneFile.getParentFile().mkdirs();
        Uri uri;
        uri = FileProvider.getUriForFile(this, "com.example.hxx.huifintech.fileprovider", oneFile);
        // 添加权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 1 is the only code that onActivityResult handles.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A cancelled capture leaves the previous image and oneString unchanged.
                if (resultCode == RESULT_OK) {
                    // The file is decoded before it is deleted, because the bitmap is the only
                    // copy kept afterwards.
                    oneBitmap = zoomImage(oneFile);
                    oneFile.delete();
                    filmIdhandLayout.setBackgroundResource(0);
                    ImageDrawableUtil.ImageDrawable(getContext(), oneBitmap, filmIdhandImg);
                    oneString = imageConversion(oneBitmap);
                    handler.sendEmptyMessage(3);
                }
                break;
        }
    }

    /**
     * Bitmap转字符串
     */
    private String imageConversion(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 re-encodes the downsampled bitmap as JPEG, and Base64.DEFAULT inserts line
        // breaks into the encoded text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    private void setPhotoPermissions() {
        String[] PERMISSION = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // Below Android M, permissions are granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheckCamera = ContextCompat.checkSelfPermission(this,
                    PERMISSION[0]);
            int permissionCheckStorageW = ContextCompat.checkSelfPermission(this,
                    PERMISSION[1]);
            int permissionCheckStorageR = ContextCompat.checkSelfPermission(this,
                    PERMISSION[2]);
            if (permissionCheckCamera != PackageManager.PERMISSION_GRANTED
                    || permissionCheckStorageW != PackageManager.PERMISSION_GRANTED ||
                    permissionCheckStorageR != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is the value that onRequestPermissionsResult checks.
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If any of the three is refused, or the request ended with an empty result, the user is
        // told where to allow them; a shot or the page opened again asks again. Indexes 0 to 2
        // follow the order used in setPhotoPermissions.
        if (requestCode != 1 || grantResults.length <= 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showShort(getContext(), "请至权限中心打开本应用的相机访问权限");
        }
    }

    /**
     * 返回位图
     */
    private Bitmap zoomImage(File file) {
        //限制输出图片大小，否则会出现oom的问题
        int outWidth;
        int outHeight;
        int inSampleSize;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first pass reads only the image dimensions and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        outWidth = opts.outWidth;
        outHeight = opts.outHeight;
        // 取小边，限制最小宽度
        int shortSide = Math.min(outHeight, outWidth);
        // For example, a 4000x3000 photo has a short side of 3000, which gives 10; BitmapFactory
        // rounds that down to 8, so the photo decodes at 500x375. A 250-pixel short side gives 0,
        // which BitmapFactory treats as 1, and a short side of 100 or less gives 2.
        if (shortSide > 100) {
            inSampleSize = (int) (shortSide / 300f);
        } else {
            inSampleSize = 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
    }

    /**
     * 根据图片的url路径获得Bitmap对象
     */
    public Bitmap getImageBitmap(String url) {
        // Returns null after any failure, such as a malformed URL, a connect timeout after 6000
        // ms, or data that cannot be decoded, because every exception is caught and printed.
        URL imgUrl = null;
        Bitmap bitmap = null;
        try {
            imgUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        // Both presenters are created here and registered in the shared list; initData relies on
        // shootPresenter being set.
        uploadPicturesPresenter = new UploadPicturesPresenter();
        shootPresenter = new ShootPresenter();
        basePresenterList.add(uploadPicturesPresenter);
        basePresenterList.add(shootPresenter);
        return basePresenterList;
    }

    @Override
    public void setPictureData(GetPictureRes.DataBean.FilePathBean filePathBean) {
        // A null bean changes nothing. An empty HANDHELD_ID URL shows the shoot button instead.
        if (filePathBean != null) {
            if (TextUtil.noEmpty(filePathBean.getHANDHELD_ID())) {//身份证
                HANDHELD_ID = filePathBean.getHANDHELD_ID();
                // The download runs on the thread that calls this method. The result reaches the
                // view only through message 1.
                directBitmap = getImageBitmap(HANDHELD_ID);
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * These interface callbacks are left empty because this page uses neither recognition result.
     */
    @Override
    public void setIdentifyWordsFrontData(List<IdentifyWordsFrontRes.CardsBean> cardsBean) {

    }

    @Override
    public void setIdentifyWordsBackData(List<IdentifyWordsBackRes.CardsBean> cardsBean) {

    }

    @Override
    public void setUploadPicturesData(UploadPicturesRes uploadPicturesRes) {
        // Any non-null response counts as success; none of its fields are checked.
        if (uploadPicturesRes != null) {
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void setSubmitIdcardInfoData(SubmitIdcardInfoRes submitIdcardInfoRes) {

    }

    @Override
    public void setSupplyOrderData(SupplyOrderRes supplyOrderRes) {

    }
}
