/*
 * Collects and submits the user's identity details: name, ID number, bank card and phone. On start
 * it reads routing flags from the intent and ids from shared preferences, then asks the query
 * presenter for saved identity data to fill the form. Tapping the shoot icon checks camera and
 * storage permissions, takes a photo into a cache file, shrinks it and Base64-encodes it, then
 * sends it to the bank card presenter, whose first recognised number fills the card field. Every
 * presenter callback stores its result in a field and posts a numbered message to the handler,
 * which does the matching UI update or navigation.
 */
package com.example.hxx.huifintech.view.period.perfect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.BankCardDataRes;
import com.example.hxx.huifintech.bean.res.QueryUserInfoAuthRes;
import com.example.hxx.huifintech.bean.res.SubmitUserInfoRes;
import com.example.hxx.huifintech.mvp.presenter.AuthenticationIDPresenter;
import com.example.hxx.huifintech.mvp.presenter.BankCardNumberPresenter;
import com.example.hxx.huifintech.mvp.presenter.QueryUserInfoAuthPresenter;
import com.example.hxx.huifintech.mvp.viewinf.AuthenticationIDViewInf;
import com.example.hxx.huifintech.mvp.viewinf.BankCardNumberViewInf;
import com.example.hxx.huifintech.mvp.viewinf.QueryUserInfoAuthViewInf;
import com.example.hxx.huifintech.util.TextUtil;
import com.example.hxx.huifintech.util.ToastUtil;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * @ClassName: AuthenticationIDActivity
 * @Description: 身份信息
 */
@Route(path = "/app/AuthenticationIDActivity")
public class AuthenticationIDActivity extends UIPageActivity implements AuthenticationIDViewInf, BankCardNumberViewInf,
        QueryUserInfoAuthViewInf {
    /**
     * The three presenters are created in getPresenter, not in onCreate, and initData already
     * calls queryUserInfoAuthPresenter, so getPresenter must run before init.
     */
    private AuthenticationIDPresenter authenticationIDPresenter;
    private TextView nameTxt, idNumTxt;
    private EditText cardTxt, phoneTxt;
    private Button nextBtn;

    /**
     * 跳转参数
     */
    private boolean ultimatelyBoolean, shootBoolean;

    /**
     * 拍照
     */
    private File file;
    /**
     * Holds the downscaled camera photo between decoding and Base64 encoding in onActivityResult.
     */
    private Bitmap bitmap;
    private BankCardNumberPresenter bankCardNumberPresenter;
    private ImageView stepImg, shootIconImg;
    /**
     * The three ids come from shared preferences with placeholder defaults such as "userNull" when
     * absent; bankCardNumber carries the recognised number from setBankCardNumberData to handler
     * message 3.
     */
    private String userId, eduId, orderId, bankCardNumber,validDate;
    private QueryUserInfoAuthPresenter queryUserInfoAuthPresenter;
    /**
     * Stays null until the identity query returns a non-null bean; the handler's message 1 reads
     * it and the next button refuses to submit without it.
     */
    private QueryUserInfoAuthRes.DataBean data;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The bundle is non-null only when the activity is recreated, for example while the camera
        // is in front; restoring the file lets onActivityResult still find the photo.
        if (bundle != null) {
            file = (File) bundle.getSerializable("file");
        }
        setPageName(getString(R.string.perfect_information));
        setContentViewItem(R.layout.activity_authentication_id);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; without it a recreated activity would have a null
        // file when the camera result arrives.
        outState.putSerializable("file", file);
    }

    /**
     * 初始化
     */
    private void init() {
        /* 步骤 */
        stepImg = (ImageView) findViewById(R.id.step_img);
        nameTxt = (TextView) findViewById(R.id.name_txt);
        idNumTxt = (TextView) findViewById(R.id.id_num_txt);
        cardTxt = (EditText) findViewById(R.id.card_txt);
        shootIconImg = (ImageView) findViewById(R.id.shoot_icon_img);
        // Both clickable views use this activity as listener, so their taps arrive in onClick,
        // which first passes them to the base class.
        shootIconImg.setOnClickListener(this);
        phoneTxt = (EditText) findViewById(R.id.phone_txt);

        nextBtn = (Button) findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            /* 下一步 */
            case R.id.next_btn:
                // All four fields must be non-empty; a single blank one shows the
                // complete-all-information toast and nothing is submitted.
                if (TextUtil.noEmpty(nameTxt.getText()) && TextUtil.noEmpty(idNumTxt.getText()) &&
                        TextUtil.noEmpty(cardTxt.getText()) && TextUtil.noEmpty(phoneTxt.getText())) {
                    // If the identity query has not yet returned a bean, the tap does nothing and
                    // shows no toast.
                    if (data != null) {
                        // Spaces are stripped before sending, so "6222 0201 1234" goes out as
                        // "622202011234"; the ID expiry date is taken from the queried bean, not
                        // from the form.
                        authenticationIDPresenter.getSubmitUserInfoData(this, "1001", eduId, orderId, userId, nameTxt.getText()
                                .toString().replaceAll(" ", ""), idNumTxt.getText().toString().replaceAll(" ", ""), data.getIdNumValidDateEnd(), cardTxt.getText()
                                .toString().replaceAll(" ", ""), phoneTxt.getText().toString().replaceAll(" ", ""));
                    }
                } else {
                    /*
                     * 提示补全所有信息
                     */
                    ToastUtil.showShort(getContext(), R.string.please_complete_all_information, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.shoot_icon_img:
                // The camera opens only after the permission check passes, either at once or later
                // through onRequestPermissionsResult.
                applyWritePermission();
                break;
        }
    }

    private void initData() {
        /** 跳转参数 */
        ultimatelyBoolean = getIntent().getBooleanExtra("UltimatelyActivity", false);
        // These two flags decide where message 4 navigates after a successful submit; with neither
        // set, it stays on this page.
        shootBoolean = getIntent().getBooleanExtra("ShootActivity", false);
        // When coming from the final step, the step indicator image is hidden.
        if (ultimatelyBoolean) {
            stepImg.setVisibility(View.GONE);
        }

        /** orderId */
        orderId = getContext().getSharedPreferences("process_piece_orderId", Context.MODE_PRIVATE).getString("orderId", "orderIdNull");
        /** 获取账号信息 */
        userId = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("userId", "userNull");
        /* 校区id */
        eduId = getContext().getSharedPreferences("eduId", Context.MODE_PRIVATE).getString("eduId", "eduIdNull");
        /* 查询身份信息 */
        queryUserInfoAuthPresenter.getQueryUserInfoAuthData(this, "", userId, eduId, "1", "1001", "7102");
    }

    /**
     * 调用相机
     */
    private void useCamera() {
        // Request code 1 ties this capture to the requestCode check in onActivityResult.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each shot gets a new timestamped file under fivecamera in the app's cache.
        // onActivityResult reads this field back, so it must not be replaced before the camera
        // returns.
        file = new File(getCacheDir().getAbsolutePath() + "/fivecamera/" + System.currentTimeMillis() + ".jpg");
        // Creates the fivecamera cache directory on first use so the camera can write the file.
        file.getParentFile().mkdirs();
        /** 通过FileProvider获取照片保存的Uri */
        Uri fileUri = FileProvider.getUriForFile(this, "com.example.hxx.huifintech.fileprovider", file);
        // The read grant on the intent lets the camera app open the FileProvider content URI.
        capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(capture, 1);
    }

    /**
     * 动态请求拍照和获取储存权限
     */
    private void applyWritePermission() {
        // 调用系统相机所需要的权限
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // 判断版本是否大于等于23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Each permission is checked on its own; if any one of the three is missing, all three
            // are requested together.
            int camera = ContextCompat.checkSelfPermission(AuthenticationIDActivity.this, perms[0]);
            int write = ContextCompat.checkSelfPermission(AuthenticationIDActivity.this, perms[1]);
            int read = ContextCompat.checkSelfPermission(AuthenticationIDActivity.this, perms[2]);
            if (camera != PackageManager.PERMISSION_GRANTED
                    || write != PackageManager.PERMISSION_GRANTED
                    || read != PackageManager.PERMISSION_GRANTED) {
                // 申请权限
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                // Returns without opening the camera; the camera is opened later from
                // onRequestPermissionsResult if all three are granted.
                return;
            } else {
                // 拍照
                useCamera();
            }
        } else {
            // Below API 23 permissions are granted at install, so the camera opens directly.
            useCamera();
        }
    }

    /**
     * 判断6.0权限是否通过
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Indexes 0, 1 and 2 follow the order camera, write, read used in the request. Any result
        // other than all three granted says where to allow them; the next tap asks again.
        if (requestCode == 1
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED
                && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            // 拍照
            useCamera();
        } else {
            // Any denial, even of a single permission, lands here.
            ToastUtil.showShort(getContext(), "请至权限中心打开本应用的相机访问权限");
        }
    }

    /**
     * Presenter callbacks only store data and post a message; all view updates and navigation
     * happen here, on the main looper, keyed by msg.what.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Each field is overwritten only when the query returned a non-empty value, so
                    // an empty phone in the bean leaves whatever is already typed.
                    if (TextUtil.noEmpty(data.getName())) {
                        nameTxt.setText(data.getName());
                    }
                    if (TextUtil.noEmpty(data.getIdNum())) {
                        idNumTxt.setText(data.getIdNum());
                    }
                    if (TextUtil.noEmpty(data.getBankCard())) {
                        cardTxt.setText(data.getBankCard());
                    }
                    if (TextUtil.noEmpty(data.getPhone())) {
                        phoneTxt.setText(data.getPhone());
                    }
                    break;
                case 2:
                    // The Base64 image comes through the message bundle under "strImg", set in
                    // onActivityResult.
                    Bundle bundle = msg.getData();
                    String strImg = bundle.getString("strImg");
                    // The recognition result comes back through setBankCardNumberData, which posts
                    // message 3.
                    bankCardNumberPresenter.getBankCardNumberData((Activity) getContext(), strImg);
                    break;
                case 3:
                    // Replaces any card number already typed with the recognised one.
                    cardTxt.setText(bankCardNumber);
                    break;
                case 4:
                    // The final-step flag wins when both flags are set.
                    if (ultimatelyBoolean) {
                        ARouter.getInstance().build("/app/UltimatelyActivity").navigation(getContext());
                    } else if (shootBoolean) {
                        ARouter.getInstance().build("/app/TwoShootActivity").navigation(getContext());
                    }
                    break;
            }
        }
    };

    /**
     * 处理照相后的图片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from useCamera is handled, and only when the shot was confirmed.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                /* 压缩图片 */
                bitmap = zoomImage(file);
                file.delete();
                /* 图片转化 */
                String imageString = imageConversion(bitmap);
                // The encoded image goes to the handler as message 2 instead of calling the
                // presenter here.
                Message msg = Message.obtain();
                Bundle mBundle = new Bundle();
                mBundle.putString("strImg", imageString);
                msg.setData(mBundle);
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 图片转化
     *
     * @param bitmap
     * @return
     */
    private String imageConversion(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 re-encodes the downscaled bitmap at full JPEG quality, so the size saving
        // comes from the sampling in zoomImage.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        try {
            stream.flush();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] bytes = stream.toByteArray();
        // Base64.DEFAULT inserts line breaks into the output string.
        return Base64.encodeToString(bytes, Base64.DEFAULT);

    }

    /**
     * 压缩大图
     *
     * @param file
     * @return
     */
    private Bitmap zoomImage(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the image size into outWidth and outHeight; it allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Sampling is based on the shorter side, so portrait and landscape shots of the same size
        // scale the same way.
        int shortSide = Math.min(options.outHeight, options.outWidth);
        int inSampleSize = 2;
        if (shortSide > 100) {
            // For a short side of 3000 the sample size is 3000 / 300 = 10, giving about 300
            // pixels; a short side of 150 gives 0, which BitmapFactory treats as 1, so no
            // downscaling.
            inSampleSize = (int) (shortSide / 300f);
        }
        options.inJustDecodeBounds = false;
        // The second decode uses the same options with bounds-only mode off, returning the sampled
        // bitmap.
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        return bitmap;
    }

    /**
     * 指定presenter
     *
     * @return
     */
    @Override
    public List<BasePresenter> getPresenter() {
        // The base class's list is filled with all three presenters and returned.
        super.getPresenter();
        authenticationIDPresenter = new AuthenticationIDPresenter();
        bankCardNumberPresenter = new BankCardNumberPresenter();
        queryUserInfoAuthPresenter = new QueryUserInfoAuthPresenter();
        basePresenterList.add(bankCardNumberPresenter);
        basePresenterList.add(authenticationIDPresenter);
        basePresenterList.add(queryUserInfoAuthPresenter);
        return basePresenterList;
    }

    /**
     * 查询身份信息回调
     *
     * @param dataBean
     */
    @Override
    public void setQueryUserInfoAuthData(QueryUserInfoAuthRes.DataBean dataBean) {
        // A null bean leaves data unset, so the form stays empty and submit stays blocked.
        if (dataBean != null) {
            this.data = dataBean;
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 提交身份信息回调
     *
     * @param res
     */
    @Override
    public void setSubmitUserInfoData(SubmitUserInfoRes res) {
        if (res != null) {
            // Any non-null response counts as success and triggers navigation through message 4.
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * 银行卡号回调
     *
     * @param listData
     */
    @Override
    public void setBankCardNumberData(List<BankCardDataRes.BankCardsBean> listData) {
        if (listData != null && listData.size() > 0) {
            // Only the first recognised card is used; a null or empty list leaves the card field
            // unchanged.
            bankCardNumber = listData.get(0).getNumber();
            handler.sendEmptyMessage(3);
        }
    }
}
