/*
 * Runs the ID card step of completing personal information. The user shoots the front and back of
 * the card, and each photo is shrunk, shown, Base64-encoded and uploaded. When an upload succeeds,
 * the same string is sent for text recognition, whose results fill the name, ID number, address
 * and validity date fields. On opening, the page also asks the server for photos already uploaded
 * and for stored user details, and either can prefill the form. The presenter callbacks do no view
 * work: they store values and post numbered messages to one Handler, which updates the views and
 * starts follow-up requests. Submitting a complete form sends the edited text, and a non-null
 * answer moves on to the hand-held ID card page.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.GetPictureRes;
import com.example.hxx.huifintech.bean.res.IdentifyWordsBackRes;
import com.example.hxx.huifintech.bean.res.IdentifyWordsFrontRes;
import com.example.hxx.huifintech.bean.res.QueryUserInfoAuthRes;
import com.example.hxx.huifintech.bean.res.SubmitIdcardInfoRes;
import com.example.hxx.huifintech.bean.res.SupplyOrderRes;
import com.example.hxx.huifintech.bean.res.UploadPicturesRes;
import com.example.hxx.huifintech.mvp.presenter.QueryUserInfoAuthPresenter;
import com.example.hxx.huifintech.mvp.presenter.ShootPresenter;
import com.example.hxx.huifintech.mvp.presenter.UploadPicturesPresenter;
import com.example.hxx.huifintech.mvp.viewinf.QueryUserInfoAuthViewInf;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * description ：完善个人信息拍摄
 */
@Route(path = "/app/ShootActivity")
public class ShootActivity extends UIPageActivity implements QueryUserInfoAuthViewInf, ShootViewInf, UploadPicturesViewInf {
    private RelativeLayout filmIdPositiveLayout;
    private ImageView filmIdPositiveImg;
    private RelativeLayout filmIdBackLayout;
    private ImageView filmIdBackImg;
    private TimePickerView pickerView;
    private EditText nameTxt;
    private EditText idNumTxt;
    private EditText addressTxt;
    private RelativeLayout dateOfValidityLayout;
    private TextView dateOfValidityTxt;
    /**
     * Names with two belong to the front side (film_id_positive, request code 2, upload name
     * 2.jpg). Names with three belong to the back side (film_id_back, request code 3, 3.jpg).
     */
    private Bitmap twoBitmap, threeBitmap;
    /**
     * Camera output files. They are kept in saved state so that a recreated activity still finds
     * the file the camera wrote to.
     */
    private File twoFile, threeFile;
    /**
     * Images downloaded from paths the server returned for earlier uploads. They are set in
     * setPictureData and shown by messages 4 and 5.
     */
    private Bitmap directTwoBitmap, directThreeBitmap;
    /**
     * Base64 JPEG of the latest shot of each side. The same string is used for the upload and for
     * the later recognition request.
     */
    private String twoString, threeString;
    private ImageView stepImg;
    private ShootPresenter shootPresenter;
    private UploadPicturesPresenter uploadPicturesPresenter;
    /**
     * True when the page was opened with the UltimatelyActivity extra. It hides the step image and
     * decides which extra is passed on to the next page.
     */
    private boolean ultimatelyActivityBoolean;
    private String IDCARD_FACADE, IDACRD_REVERSE;
    private Button nextBtn;
    /**
     * Values recognised from the card, held here until the handler writes them into the fields
     * with messages 11 to 14.
     */
    private String name, idCardNum, address, validDate;
    private String userId, eduId;
    private QueryUserInfoAuthPresenter queryUserInfoAuthPresenter;
    private QueryUserInfoAuthRes.DataBean queryUserInfoAuthData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start. Otherwise the photo files are restored, so
        // onActivityResult can still decode a shot taken while the activity was destroyed.
        if (savedInstanceState != null) {
            twoFile = (File) savedInstanceState.getSerializable("twoFile");
            threeFile = (File) savedInstanceState.getSerializable("threeFile");
        }
        setPageName(getString(R.string.perfect_information));
        setContentViewItem(R.layout.activity_shoot);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so the paths survive recreation; a side not yet shot is stored as
        // null.
        outState.putSerializable("twoFile", twoFile);
        outState.putSerializable("threeFile", threeFile);
    }

    private void init() {
        filmIdPositiveLayout = (RelativeLayout) findViewById(R.id.film_id_positive_layout);
        RelativeLayout filmIdPositive = (RelativeLayout) findViewById(R.id.film_id_positive);
        filmIdPositive.setOnClickListener(this);
        filmIdPositiveImg = (ImageView) findViewById(R.id.film_id_positive_img);
        filmIdBackLayout = (RelativeLayout) findViewById(R.id.film_id_back_layout);
        RelativeLayout filmIdBack = (RelativeLayout) findViewById(R.id.film_id_back);
        filmIdBack.setOnClickListener(this);
        dateOfValidityLayout = (RelativeLayout) findViewById(R.id.date_of_validity_layout);
        dateOfValidityLayout.setOnClickListener(this);
        filmIdBackImg = (ImageView) findViewById(R.id.film_id_back_img);
        nameTxt = (EditText) findViewById(R.id.name_txt);
        idNumTxt = (EditText) findViewById(R.id.id_num_txt);
        addressTxt = (EditText) findViewById(R.id.address_txt);
        dateOfValidityTxt = (TextView) findViewById(R.id.date_of_validity_txt);
        stepImg = (ImageView) findViewById(R.id.step_img);
        nextBtn = (Button) findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
        initData();
    }

    private void initData() {
        initYear();
        // Missing keys fall back to userNull and eduIdNull, and those strings are then sent to the
        // server as they are.
        userId = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("userId", "userNull");
        eduId = getContext().getSharedPreferences("eduId", Context.MODE_PRIVATE).getString("eduId", "eduIdNull");
        // Asks for camera and storage access up front; each camera button checks the camera
        // permission again before shooting.
        setPhotoPermissions();
        Intent intent = getIntent();
        ultimatelyActivityBoolean = intent.getBooleanExtra("UltimatelyActivity", false);
        if (ultimatelyActivityBoolean) {
            stepImg.setVisibility(View.GONE);
        }
        // Both requests use presenters that are assigned only in getPresenter, so that must have
        // run before init. Results come back in setPictureData and setQueryUserInfoAuthData.
        shootPresenter.getPictureData(this, userId);
        queryUserInfoAuthPresenter.getQueryUserInfoAuthData(this, "", userId, eduId, "1", "1001", "7102");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.film_id_positive:
                twoUseCamera();
                break;
            case R.id.film_id_back:
                threeUseCamera();
                break;
            case R.id.date_of_validity_layout:
                keyboardClose();
                pickerView.show();
                break;
            case R.id.next_btn:
                // Both sides need an image in place, whether shot now or downloaded, and all four
                // text fields must be non-empty.
                if (!(filmIdPositiveImg.getDrawable() == null || filmIdBackImg.getDrawable() == null) && TextUtil.noEmpty(nameTxt.getText()) && TextUtil.noEmpty(idNumTxt.getText()) && TextUtil.noEmpty(addressTxt.getText()) && TextUtil.noEmpty(dateOfValidityTxt.getText())) {
                    // Every space is removed, including spaces inside the address, so "No. 5 Road"
                    // is sent as "No.5Road".
                    shootPresenter.getSubmitIdcardInfoData(this, userId, nameTxt.getText().toString().replaceAll(" ", ""), idNumTxt.getText().toString().replaceAll(" ", ""), addressTxt.getText().toString().replaceAll(" ", ""), dateOfValidityTxt.getText().toString().replaceAll(" ", ""));
                } else {
                    ToastUtil.showShort(getContext(), R.string.please_complete_all_information, Gravity.CENTER, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    private void initYear() {
        // The picker is built once and reused. A chosen date overwrites whatever recognition or
        // the stored details put in the field.
        pickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                dateOfValidityTxt.setText(getTime(date));
            }

        }).build();
    }

    private String getTime(Date date) {
        //可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // A new formatter is made on each call, in the default locale; March 1, 2035 gives
        // 2035-03-01.
        return format.format(date);
    }

    private void keyboardClose() {
        // peekDecorView returns null when the window has no decor yet, and then there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private String imageConversion(Bitmap bit) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 keeps the JPEG at its largest, so the string's length follows the size
        // chosen by zoomImage.
        bit.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        try {
            // Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
            // the bytes.
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT wraps the output into lines, so the returned string contains newlines.
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Created with the activity on the main thread, so every message is handled on the UI thread.
     * Codes: 1 opens the next page; 2 and 3 start recognition; 4 and 5 show downloaded images; 6,
     * 9 and 10 are toasts; 7 and 8 start uploads; 11 to 15 fill fields.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The next page gets UltimatelyActivity when this page got it, and
                    // ShootActivity otherwise, each set to true.
                    if (ultimatelyActivityBoolean) {
                        ARouter.getInstance().build("/app/HandIdentityCardActivity").withBoolean("UltimatelyActivity", true).navigation(getContext());
                    } else {
                        ARouter.getInstance().build("/app/HandIdentityCardActivity").withBoolean("ShootActivity", true).navigation(getContext());
                    }
                    break;
                case 2:
                    // An empty string means the shot was not encoded, so no recognition is sent
                    // and the user is asked to shoot again.
                    if (TextUtil.noEmpty(twoString)) {
                        shootPresenter.getIdentifyWordsFrontData((Activity) getContext(), twoString);
                    } else {
                        ToastUtil.showShort(getContext(), "编码失败，请重新拍摄");
                    }
                    break;
                case 3:
                    if (TextUtil.noEmpty(threeString)) {
                        shootPresenter.getIdentifyWordsBackData((Activity) getContext(), threeString);
                    } else {
                        ToastUtil.showShort(getContext(), "编码失败，请重新拍摄");
                    }
                    break;
                case 4:
                    // Null when the download failed; the placeholder background then stays.
                    if (directTwoBitmap != null) {
                        filmIdPositiveLayout.setBackgroundResource(0);
                        ImageDrawableUtil.ImageDrawable(getContext(), directTwoBitmap, filmIdPositiveImg);
                    }
                    break;
                case 5:
                    if (directThreeBitmap != null) {
                        filmIdBackLayout.setBackgroundResource(0);
                        ImageDrawableUtil.ImageDrawable(getContext(), directThreeBitmap, filmIdBackImg);
                    }
                    break;
                case 6:
                    ToastUtil.showShort(getContext(), R.string.succeed_upload_photos, Gravity.CENTER, 0, 0);
                    break;
                case 7:
                    // Uploads the front string under the name 2.jpg, which setUploadPicturesData
                    // matches on when the answer comes back.
                    uploadPicturesPresenter.getUploadPicturesData((Activity) getContext(), twoString, userId, "2.jpg", "IDCARD_FACADE", "1");
                    break;
                case 8:
                    uploadPicturesPresenter.getUploadPicturesData((Activity) getContext(), threeString, userId, "3.jpg", "IDACRD_REVERSE", "1");
                    break;
                case 9:
                    ToastUtil.showShort(getContext(), R.string.ID_front_identification_succeed, Gravity.CENTER, 0, 0);
                    break;
                case 10:
                    ToastUtil.showShort(getContext(), R.string.ID_back_identification_succeed, Gravity.CENTER, 0, 0);
                    break;
                case 11:
                    nameTxt.setText(name);
                    break;
                case 12:
                    idNumTxt.setText(idCardNum);
                    break;
                case 13:
                    addressTxt.setText(address);
                    break;
                case 14:
                    dateOfValidityTxt.setText(validDate);
                    break;
                case 15:
                    // Only non-empty stored values overwrite the fields, so an empty value does
                    // not clear text that recognition already filled. Whichever of messages 11 to
                    // 15 runs last sets a field.
                    if (TextUtil.noEmpty(queryUserInfoAuthData.getName())) {
                        nameTxt.setText(queryUserInfoAuthData.getName());
                    }
                    if (TextUtil.noEmpty(queryUserInfoAuthData.getIdNum())) {
                        idNumTxt.setText(queryUserInfoAuthData.getIdNum());
                    }
                    if (TextUtil.noEmpty(queryUserInfoAuthData.getAddress())) {
                        addressTxt.setText(queryUserInfoAuthData.getAddress());
                    }
                    if (TextUtil.noEmpty(queryUserInfoAuthData.getIdNumValidDateEnd())) {
                        dateOfValidityTxt.setText(queryUserInfoAuthData.getIdNumValidDateEnd());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch relies on the file set before the camera started, or restored in onCreate. A
        // cancelled shot returns another result code and changes nothing.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            twoBitmap = zoomImage(twoFile);
            // The file is deleted right after decoding; only the bitmap and its Base64 string
            // remain.
            twoFile.delete();
            filmIdPositiveLayout.setBackgroundResource(0);
            ImageDrawableUtil.ImageDrawable(getContext(), twoBitmap, filmIdPositiveImg);
            twoString = imageConversion(twoBitmap);
            // The upload goes through the handler; recognition waits for the upload answer in
            // setUploadPicturesData.
            handler.sendEmptyMessage(7);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            threeBitmap = zoomImage(threeFile);
            threeFile.delete();
            filmIdBackLayout.setBackgroundResource(0);
            ImageDrawableUtil.ImageDrawable(getContext(), threeBitmap, filmIdBackImg);
            threeString = imageConversion(threeBitmap);
            handler.sendEmptyMessage(8);
        }
    }

    private void twoUseCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Refused when the page opened: asked again at this tap, as the camera needs it.
            setPhotoPermissions();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each shot gets a new file name, in milliseconds, under the app cache; mkdirs creates the
        // folder on first use.
        twoFile = new File(getCacheDir().getAbsolutePath() + "/twocamera/" + System.currentTimeMillis() + ".jpg");
        twoFile.getParentFile().mkdirs();
        //第二个参数为 包名.fileprovider
        Uri imageUri = FileProvider.getUriForFile(this, "com.example.hxx.huifintech.fileprovider", twoFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With EXTRA_OUTPUT the camera writes the full picture into the file, so onActivityResult
        // reads the file and ignores the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 2 is the one onActivityResult matches for the front side.
        startActivityForResult(intent, 2);
    }

    private void threeUseCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Refused when the page opened: asked again at this tap, as the camera needs it.
            setPhotoPermissions();
            return;
        }
        // Same steps as twoUseCamera for the back side, using the folder threecamera and request
        // code 3.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        threeFile = new File(getCacheDir().getAbsolutePath() + "/threecamera/" + System.currentTimeMillis() + ".jpg");
        threeFile.getParentFile().mkdirs();
        //第二个参数为 包名.fileprovider
        Uri imageUri = FileProvider.getUriForFile(this, "com.example.hxx.huifintech.fileprovider", threeFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 3);
    }

    private Bitmap zoomImage(File file) {
        // 最小尺寸
        final int minSize = 100;
        //设置缩放比例
        float scale = 300.0F;
        //将options的justDecodeBounds属性设置为true，BitmapFactory.decode一次图片。
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // The shorter side decides the scale.
        int outSize = Math.min(options.outHeight, options.outWidth);
        int sampleSize;
        // A 3000 by 4000 photo gives outSize 3000 and 3000 / 300 = 10, and the decoder rounds
        // inSampleSize down to a power of two, 8, giving about 375 by 500. Shorter sides from 101
        // to 599 give 0 or 1, and values below 1 act as 1, so those images are not shrunk.
        if (outSize <= minSize) {
            //如果没超过100，则使用inSampleSize缩放
            sampleSize = 2;
        } else {
            //如果超过100，则按比例缩放
            sampleSize = (int) (outSize / scale);
        }
        // The second decode reads the pixels with the chosen sample size.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return bitmap;
    }

    /**
     * Blocks the calling thread until the download ends. The connect timeout is 6 seconds and no
     * read timeout is set. Any failure, including a malformed URL, returns null.
     */
    public Bitmap getImageBitmap(String url) {
        URL imgURL;
        HttpURLConnection conn = null;
        InputStream is;
        Bitmap bm = null;
        try {
            imgURL = new URL(url);
            //利用HttpURLConnection对象从网络中获取网页数据
            conn = (HttpURLConnection) imgURL.openConnection();
            conn.setConnectTimeout(6000);
            //连接设置获得数据流
            conn.setDoInput(true);
            //不使用缓存
            conn.setUseCaches(false);
            //得到数据流
            is = conn.getInputStream();
            //解析得到图片
            bm = BitmapFactory.decodeStream(is);
            //关闭数据流
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // disconnect runs whether the download succeeded or not, releasing the connection.
                conn.disconnect();
            }
        }
        return bm;
    }

    private void setPhotoPermissions() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        //android 6.0 申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCameraPermission = ContextCompat.checkSelfPermission(this, permissions[0]);
            int checkWritePermission = ContextCompat.checkSelfPermission(this, permissions[1]);
            int checkReadPermission = ContextCompat.checkSelfPermission(this, permissions[2]);
            // One missing permission is enough to request all three again with request code 1.
            if (checkCameraPermission != PackageManager.PERMISSION_GRANTED || checkWritePermission != PackageManager.PERMISSION_GRANTED || checkReadPermission != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This returns only when request code 1 came back with all three permissions granted. Any
        // denial says where to allow them; a shot or the page opened again asks again. The indexes
        // 0 to 2 rely on the three permissions being requested in this order.
        if (!(requestCode != 1 || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        ToastUtil.showShort(getContext(), "请至权限中心打开本应用的相机访问权限");
    }

    @Override
    public List<BasePresenter> getPresenter() {
        // The return of super.getPresenter is ignored. The three new presenters are added to the
        // inherited basePresenterList, and that list is returned.
        super.getPresenter();
        uploadPicturesPresenter = new UploadPicturesPresenter();
        shootPresenter = new ShootPresenter();
        queryUserInfoAuthPresenter = new QueryUserInfoAuthPresenter();
        basePresenterList.add(uploadPicturesPresenter);
        basePresenterList.add(shootPresenter);
        basePresenterList.add(queryUserInfoAuthPresenter);
        return basePresenterList;
    }

    @Override
    public void setSupplyOrderData(SupplyOrderRes res) {

    }

    @Override
    public void setUploadPicturesData(UploadPicturesRes res) {
        // The presenter puts the file name of the upload answered on res, so each side is routed
        // to its own recognition even when both are in flight. After a successful upload the
        // same Base64 string is sent on for text recognition (message 2 or 3).
        if (res != null && res.getFilename() != null) {
            // A null res, a null name or any other name sends nothing.
            switch (res.getFilename()) {
                case "2.jpg":
                    // Message 6 is queued before message 2 or 3, so the upload toast shows before
                    // recognition starts.
                    handler.sendEmptyMessage(6);
                    handler.sendEmptyMessage(2);
                    break;
                case "3.jpg":
                    handler.sendEmptyMessage(6);
                    handler.sendEmptyMessage(3);
                    break;
            }
        }
    }

    @Override
    public void setIdentifyWordsFrontData(List<IdentifyWordsFrontRes.CardsBean> cards) {
        // Only the first card is read; an empty list sends no toast and changes no field.
        if (cards != null && cards.size() > 0) {
            // The success toast is sent even if every field below is empty. A field that comes
            // back empty keeps its current text.
            handler.sendEmptyMessage(9);
            if (TextUtil.noEmpty(cards.get(0).getName())) {
                name = cards.get(0).getName();
                handler.sendEmptyMessage(11);
            }
            if (TextUtil.noEmpty(cards.get(0).getId_card_number())) {
                idCardNum = cards.get(0).getId_card_number();
                handler.sendEmptyMessage(12);
            }
            if (TextUtil.noEmpty(cards.get(0).getAddress())) {
                address = cards.get(0).getAddress();
                handler.sendEmptyMessage(13);
            }
        }
    }

    @Override
    public void setIdentifyWordsBackData(List<IdentifyWordsBackRes.CardsBean> cards) {
        if (cards != null && cards.size() > 0) {
            // Toast 10 is sent first; the validity date is the only value taken from the back
            // side.
            handler.sendEmptyMessage(10);
            if (TextUtil.noEmpty(cards.get(0).getValid_date())) {
                // The valid date is read as start and end joined by "-", and only the part after
                // the first "-" is kept, with dots turned into dashes: "2015.03.01-2035.03.01"
                // becomes "2035-03-01", the same yyyy-MM-dd form that getTime produces. A value
                // without "-" is kept whole.
                validDate = cards.get(0).getValid_date().substring(cards.get(0).getValid_date().indexOf("-") + 1).replace(".", "-");
                handler.sendEmptyMessage(14);
            }
        }
    }

    @Override
    public void setPictureData(GetPictureRes.DataBean.FilePathBean data) {
        // Each side with a stored path is downloaded and shown by message 4 or 5. That image alone
        // lets the next-button check pass without a new shot.
        if (data != null) {
            if (TextUtil.noEmpty(data.getIDCARD_FACADE())) {
                IDCARD_FACADE = data.getIDCARD_FACADE();
                // getImageBitmap blocks until the download ends, on whichever thread this callback
                // runs.
                directTwoBitmap = getImageBitmap(IDCARD_FACADE);
                handler.sendEmptyMessage(4);
            }
            if (TextUtil.noEmpty(data.getIDACRD_REVERSE())) {
                IDACRD_REVERSE = data.getIDACRD_REVERSE();
                directThreeBitmap = getImageBitmap(IDACRD_REVERSE);
                handler.sendEmptyMessage(5);
            }
        }
    }

    @Override
    public void setSubmitIdcardInfoData(SubmitIdcardInfoRes res) {
        // Any non-null answer moves on; its content is not read here.
        if (res != null) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void setQueryUserInfoAuthData(QueryUserInfoAuthRes.DataBean data) {
        if (data != null) {
            // Kept in a field because the handler reads it later, in message 15.
            queryUserInfoAuthData = data;
            handler.sendEmptyMessage(15);
        }
    }
}
