/*
 * Runs the identity-photo step: the user fills three fixed slots (a hand-held card photo, the card
 * front and the card back) and, in order mode, a variable list of agreement pages, each by taking
 * a camera shot. When the page opens, ShootPresenter is asked for pictures already stored on the
 * server, and these are drawn into the slots. Each new shot is shrunk, shown, Base64-encoded and
 * uploaded through UploadPicturesPresenter. Presenter callbacks and camera results post numbered
 * messages to the handler, which does the drawing, the uploads and the recognition calls. Upload
 * answers for the front and back start text recognition, whose name, card number and expiry are
 * kept in fields and passed on at submit. Three intent flags pick the mode, which decides the
 * button text, whether the step image shows and where submit leads.
 */
package com.example.hxx.huifintech.view.period.perfect.center;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import java.util.ArrayList;
import java.util.List;

/**
 * ARouter registers the page under this path, and callers navigate to it by this exact string.
 */
@Route(path = "/app/PersonalPhotoActivity")
public class PersonalPhotoActivity extends UIPageActivity implements ShootViewInf, UploadPicturesViewInf {

    /**
     * One tappable tile for each of the three fixed slots; tapping one starts the camera for that
     * slot.
     */
    private RelativeLayout holdingIdentityCardLayout, holdingIdentityCardFrontLayout,
            holdingIdentityCardReverseLayout;

    /**
     * Image views of the three slots. Submit requires all three to hold a drawable, whether it
     * came from a new shot or from the server copy.
     */
    private ImageView holdingIdentityCardImg, holdingIdentityCardFrontImg, holdingIdentityCardReverseImg;

    private Button confirm, nextShoot;

    /**
     * Captions that are made visible only when a stored server picture is drawn into the matching
     * slot, by messages 6, 7 and 8.
     */
    private TextView holdingIdentityCardTxt, holdingIdentityCardFrontTxt,
            holdingIdentityCardReverseTxt;

    /**
     * dataDatumHint and threeStepsTaken are alternate panels: attention shows the hint and hides
     * the steps, and confirm does the reverse. agencyAgreementTotalLayout receives the agreement
     * images built at runtime.
     */
    private LinearLayout dataDatumHint, threeStepsTaken, agencyAgreementTotalLayout, attention;

    /**
     * Server URLs of the stored hand-held, front and back pictures, set in setPictureData just
     * before each is downloaded.
     */
    private String HANDHELD_ID, IDCARD_FACADE, IDACRD_REVERSE;

    private ImageView stepImg;

    /**
     * Mode flags, read once from the intent extras in initData. Every place that uses them tests
     * them in this same order, so if several are true the first one wins.
     */
    private boolean realNameActivityBoolean, orderActivityBoolean,ultimatelyActivityBoolean;

    /**
     * Cache files the camera writes into: one for each slot and one shared by all agreement pages.
     * The first three are carried through saved state, so a result can still be read after the
     * activity is rebuilt while the camera is open.
     */
    private File oneFile, twoFile, threeFile, fileRFE;

    /**
     * one, two and three hold the shrunk camera shots. The direct ones hold pictures downloaded
     * from the server URLs and are null when a download fails.
     */
    private Bitmap oneBitmap, twoBitmap, threeBitmap, bitmapRFE,directOneBitmap,
            directTwoBitmap,directThreeBitmap,directFourBitmap;

    /**
     * Base64 JPEG text of the latest shot in each slot. It is sent as the upload body, and for the
     * front and back it is reused for recognition.
     */
    private String oneString, twoString, threeString, stringRFE;

    // 存储需要显示图片的控件
    private List<ImageView> listImageView;
    /**
     * The agreement image view added last. Each view gets its own click listener, so reassigning
     * this field does not change where earlier taps go.
     */
    private ImageView imageViewRFE;
    /**
     * Read from the login preferences, or "userNull" when absent, and passed as is to every upload
     * and to the picture query.
     */
    private String userId;

    private UploadPicturesPresenter uploadPicturesPresenter;
    private ShootPresenter shootPresenter;

    /**
     * Recognition results kept for submit. Each is overwritten only with a non-empty value, so a
     * later recognition that returns nothing keeps the earlier value.
     */
    private String idCardNum, validDate, name;

    // 代运营协议数据
    private int photoRFEPosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app may outlive this activity, so restoring the target files lets
        // onActivityResult decode the shot it wrote.
        if (savedInstanceState != null) {
            oneFile = (File) savedInstanceState.getSerializable("oneFile");
            twoFile = (File) savedInstanceState.getSerializable("twoFile");
            threeFile = (File) savedInstanceState.getSerializable("threeFile");
        }
        setPageName(getString(R.string.perfect_information));
        setContentViewItem(R.layout.activity_personal_photo);
        // init must run after the layout is set, because it looks up its views in that layout.
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putSerializable("oneFile", oneFile);
        outState.putSerializable("twoFile", twoFile);
        outState.putSerializable("threeFile", threeFile);
    }

    /**
     * Binds the views and registers this activity as the click listener for the tappable ones, so
     * their taps arrive in onClick, which dispatches by view id. Then it loads the data.
     */
    private void init() {
        holdingIdentityCardTxt = findViewById(R.id.holding_identity_card_txt);
        holdingIdentityCardFrontTxt = findViewById(R.id.holding_identity_card_front_txt);
        holdingIdentityCardReverseTxt = findViewById(R.id.holding_identity_card_reverse_txt);
        agencyAgreementTotalLayout = findViewById(R.id.agency_agreement_total_layout);
        attention = findViewById(R.id.attention);
        attention.setOnClickListener(this);
        holdingIdentityCardLayout = findViewById(R.id.holding_identity_card_layout);
        holdingIdentityCardLayout.setOnClickListener(this);
        holdingIdentityCardImg = findViewById(R.id.holding_identity_card_img);
        holdingIdentityCardFrontLayout = findViewById(R.id.holding_identity_card_front_layout);
        holdingIdentityCardFrontLayout.setOnClickListener(this);
        holdingIdentityCardFrontImg = findViewById(R.id.holding_identity_card_front_img);
        holdingIdentityCardReverseLayout = findViewById(R.id.holding_identity_card_reverse_layout);
        holdingIdentityCardReverseLayout.setOnClickListener(this);
        holdingIdentityCardReverseImg = findViewById(R.id.holding_identity_card_reverse_img);
        dataDatumHint = findViewById(R.id.data_datum_hint);
        stepImg = findViewById(R.id.step_img);
        threeStepsTaken = findViewById(R.id.three_steps_taken);
        confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        nextShoot = findViewById(R.id.next_shoot);
        nextShoot.setOnClickListener(this);
        initData();
    }

    /**
     * Reads the user id and the mode and requests the permissions. It then adjusts the buttons for
     * the mode and asks the server for stored pictures; the answer comes back in setPictureData.
     */
    private void initData() {
        SharedPreferences preferences = getContext().getSharedPreferences("login",
                MODE_PRIVATE);
        userId = preferences.getString("userId", "userNull");
        setPhotoPermissions();
        realNameActivityBoolean = getIntent().getBooleanExtra("RealNameActivity", false);
        orderActivityBoolean = getIntent().getBooleanExtra("orderActivity", false);
        ultimatelyActivityBoolean = getIntent().getBooleanExtra("UltimatelyActivity", false);
        // Real-name and order modes both hide the step image and relabel the button as submit. The
        // final mode only hides the step image, and the default mode keeps both.
        if (realNameActivityBoolean) {
            stepImg.setVisibility(View.GONE);
            nextShoot.setText(getString(R.string.submit));
        } else if (orderActivityBoolean) {
            stepImg.setVisibility(View.GONE);
            nextShoot.setText(getString(R.string.submit));
        } else if (ultimatelyActivityBoolean){
            stepImg.setVisibility(View.GONE);
        }
        // Relies on getPresenter having already created shootPresenter.
        shootPresenter.getPictureData(this,userId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.attention:
                stepImg.setVisibility(View.GONE);
                threeStepsTaken.setVisibility(View.GONE);
                dataDatumHint.setVisibility(View.VISIBLE);
                attention.setVisibility(View.GONE);
                break;
            // Confirm goes back from the hint panel to the steps panel. As in initData, the step
            // image comes back only in the default mode.
            case R.id.confirm:
                if (realNameActivityBoolean) {
                    stepImg.setVisibility(View.GONE);
                } else if (orderActivityBoolean) {
                    stepImg.setVisibility(View.GONE);
                } else if (ultimatelyActivityBoolean){
                    stepImg.setVisibility(View.GONE);
                } else {
                    stepImg.setVisibility(View.VISIBLE);
                }
                threeStepsTaken.setVisibility(View.VISIBLE);
                dataDatumHint.setVisibility(View.GONE);
                attention.setVisibility(View.VISIBLE);
                break;
            case R.id.holding_identity_card_layout:
                oneUseCamera();
                break;
            case R.id.holding_identity_card_front_layout:
                twoUseCamera();
                break;
            case R.id.holding_identity_card_reverse_layout:
                threeUseCamera();
                break;
            case R.id.next_shoot:
                // The check looks only at drawables, so a server picture shown by messages 6 to 8
                // counts the same as a new shot.
                if (holdingIdentityCardImg.getDrawable() != null
                        && holdingIdentityCardReverseImg.getDrawable() != null &&
                        holdingIdentityCardFrontImg.getDrawable() != null) {
                    // Message 2 performs the submit that fits the mode.
                    handler.sendEmptyMessage(2);
                } else {
                    ToastUtil.showShort(getContext(), R.string.please_upload_all_pictures, Gravity.CENTER, 0, 0);
                }
                break;
        }
    }

    /**
     * Compresses the bitmap at JPEG quality 100 into memory. It returns Base64 text encoded with
     * the DEFAULT flags, which wrap the output into lines. Closing a ByteArrayOutputStream has no
     * effect, so toByteArray still returns the bytes afterwards.
     */
    private String imageConversion(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            baos.flush();
            baos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1, 2, 3 and 100 stand for the three slot shots and the agreement shot. A
        // result code other than RESULT_OK, such as a cancelled shot, leaves the slot as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The shot is decoded before its cache file is deleted, so from then on the bitmap in
            // memory is the only copy.
            oneBitmap = zoomImage(oneFile);
            oneFile.delete();
            holdingIdentityCardLayout.setBackgroundResource(0);
            ImageDrawableUtil.ImageDrawable(getContext(), oneBitmap, holdingIdentityCardImg);
            oneString = imageConversion(oneBitmap);
            // Message 15 uploads the shot as 1.jpg. The front and back go out as 16 and 17, with
            // the names 2.jpg and 3.jpg.
            handler.sendEmptyMessage(15);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            twoBitmap = zoomImage(twoFile);
            twoFile.delete();
            holdingIdentityCardFrontLayout.setBackgroundResource(0);
            ImageDrawableUtil.ImageDrawable(getContext(), twoBitmap, holdingIdentityCardFrontImg);
            twoString = imageConversion(twoBitmap);
            // 上传正面并进行识别图像
            handler.sendEmptyMessage(16);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            threeBitmap = zoomImage(threeFile);
            threeFile.delete();
            holdingIdentityCardReverseLayout.setBackgroundResource(0);
            ImageDrawableUtil.ImageDrawable(getContext(), threeBitmap, holdingIdentityCardReverseImg);
            threeString = imageConversion(threeBitmap);
            // 上传反面并进行识别图像
            handler.sendEmptyMessage(17);
        } else if ((photoRFEPosition != 0) && (requestCode == 100 && resultCode == RESULT_OK)) {
            bitmapRFE = zoomImage(fileRFE);
            fileRFE.delete();
            ImageDrawableUtil.ImageDrawable(getContext(), bitmapRFE, listImageView.get(photoRFEPosition - 1));
            stringRFE = imageConversion(bitmapRFE);
            Message message = Message.obtain();
            // The position travels in arg1, so message 18 sends it as the upload's last argument
            // in place of the fixed "1" used for the three slots.
            message.arg1 = photoRFEPosition;
            message.what = 18;
            handler.sendMessage(message);
        }
    }
    /**
     * Created during construction on the main thread, so it uses that thread's looper and every
     * case below runs there in the order posted. Presenter callbacks, setPictureData and
     * onActivityResult hand their work to it by message code.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Codes 3 and 4 are posted by setUploadPicturesData once the front or back upload
                // is answered. They recognise the string of the latest shot, and an empty string
                // gets a retake prompt.
                case 3:
                    // 去做身份证正面识别
                    if (TextUtil.noEmpty(twoString)) {
                        shootPresenter.getIdentifyWordsFrontData((Activity) getContext(), twoString);
                    } else {
                        ToastUtil.showShort(getContext(), "编码失败，请重新拍摄");
                    }
                    break;
                case 4:
                    // 去做身份证反面识别
                    if (TextUtil.noEmpty(threeString)) {
                        shootPresenter.getIdentifyWordsBackData((Activity) getContext(), threeString);
                    } else {
                        ToastUtil.showShort(getContext(), "编码失败，请重新拍摄");
                    }
                    break;
                case 12:
                    // 正面身份证识别失败
                    ToastUtil.showShort(getContext(), R.string.ID_front_identification_failure, Gravity.CENTER, 0, 0);
                    break;
                case 14:
                    // 反面身份证识别失败
                    ToastUtil.showShort(getContext(), R.string.ID_back_identification_failure, Gravity.CENTER, 0, 0);
                    break;
                case 15:
                    // 上传手持身份证照片
                    uploadPicturesPresenter.getUploadPicturesData((Activity) getContext(),
                            oneString, userId, "1.jpg", "HANDHELD_ID", "1");
                    break;
                case 16:
                    // 上传正面图相
                    uploadPicturesPresenter.getUploadPicturesData((Activity) getContext(),
                            twoString, userId, "2.jpg", "IDCARD_FACADE", "1");
                    break;
                case 17:
                    // 上传反面图像
                    uploadPicturesPresenter.getUploadPicturesData((Activity) getContext(),
                            threeString, userId, "3.jpg", "IDACRD_REVERSE", "1");
                    break;
                case 18:
                    int agreementPosition = msg.arg1;
                    uploadPicturesPresenter.getUploadPicturesData((Activity) getContext(),
                            stringRFE, userId, "4.jpg", "XIEYI_FACADE", agreementPosition + "");
                    break;
                case 19:
                    ToastUtil.showShort(getContext(), R.string.ID_front_identification_succeed, Gravity.CENTER, 0, 0);
                    break;
                case 20:
                    ToastUtil.showShort(getContext(), R.string.ID_back_identification_succeed,Gravity.CENTER, 0, 0);
                    break;
                // Submit by mode. Real-name mode only closes the page, and order mode asks the
                // server to supply the order named by the orderId extra. The other two modes open
                // IdentityInformationActivity, and they differ only in the key the bundle is
                // attached under.
                case 2:
                    if (realNameActivityBoolean) {
                        finish();
                    } else if (orderActivityBoolean) {
                        String orderId = getIntent().getStringExtra("orderId");
                        shootPresenter.getSupplyOrderData((Activity) getContext(), orderId);
                    } else if (ultimatelyActivityBoolean) {
                        Bundle bundle = new Bundle();
                        // Each recognised value is put only when present, so a skipped recognition
                        // leaves its key out instead of sending an empty value.
                        if (TextUtil.noEmpty(name)) {
                            bundle.putString("name", name);
                        }
                        if (TextUtil.noEmpty(idCardNum)) {
                            bundle.putString("idCardNum", idCardNum);
                        }
                        if (TextUtil.noEmpty(validDate)) {
                            bundle.putString("validDate", validDate);
                        }
                        ARouter.getInstance().build("/app/IdentityInformationActivity")
                                .withBundle("UltimatelyActivity", bundle)
                                .navigation(getContext());
                    } else {
                        Bundle bundle = new Bundle();
                        if (TextUtil.noEmpty(name)) {
                            bundle.putString("name", name);
                        }
                        if (TextUtil.noEmpty(idCardNum)) {
                            bundle.putString("idCardNum", idCardNum);
                        }
                        if (TextUtil.noEmpty(validDate)) {
                            bundle.putString("validDate", validDate);
                        }
                        ARouter.getInstance().build("/app/IdentityInformationActivity")
                                .withBundle("PersonalPhotoActivity", bundle)
                                .navigation(getContext());
                    }
                    break;
                // Posted by setSupplyOrderData when the order call returns a response.
                case 10:
                    finish();
                    break;
                case 6:
                    // Messages 6 to 8 draw the downloaded server pictures. A null bitmap from a
                    // failed download leaves the slot empty, so submit will still ask for that
                    // slot.
                    if (directOneBitmap != null) {
                        holdingIdentityCardLayout.setBackgroundResource(0);
                        ImageDrawableUtil.ImageDrawable(getContext(), directOneBitmap, holdingIdentityCardImg);
                        holdingIdentityCardTxt.setVisibility(View.VISIBLE);
                    }
                    break;
                case 7:
                    if (directTwoBitmap != null) {
                        holdingIdentityCardFrontLayout.setBackgroundResource(0);
                        ImageDrawableUtil.ImageDrawable(getContext(), directTwoBitmap, holdingIdentityCardFrontImg);
                        holdingIdentityCardFrontTxt.setVisibility(View.VISIBLE);
                        // With the normal_process extra, the stored front is recognised again, so
                        // the name and card number get filled without a new shot.
                        if (getIntent().getBooleanExtra("normal_process", false)) {
                            String imageString = imageConversion(directTwoBitmap);
                            if (TextUtil.noEmpty(imageString)) {
                                shootPresenter.getIdentifyWordsFrontData((Activity) getContext(), imageString);
                            } else {
                                ToastUtil.showShort(getContext(), "编码失败，请重新拍摄");
                            }
                        }
                    }
                    break;
                case 8:
                    if (directThreeBitmap != null) {
                        holdingIdentityCardReverseLayout.setBackgroundResource(0);
                        ImageDrawableUtil.ImageDrawable(getContext(), directThreeBitmap, holdingIdentityCardReverseImg);
                        holdingIdentityCardReverseTxt.setVisibility(View.VISIBLE);
                        // Same as for the front: recognising the stored back fills validDate.
                        if (getIntent().getBooleanExtra("normal_process", false)) {
                            String imageString = imageConversion(directThreeBitmap);
                            if (TextUtil.noEmpty(imageString)) {
                                shootPresenter.getIdentifyWordsBackData((Activity) getContext(), imageString);
                            } else {
                                ToastUtil.showShort(getContext(), "编码失败，请重新拍摄");
                            }
                        }
                    }
                    break;
                case 9:
                    // Each message carries its own picture, read in setPictureData.
                    if (msg.obj != null) {
                        imageViewRFE = new ImageView(getContext());
                        // Each page is an image of dp_190 by dp_125 with a dp_16 top gap, followed
                        // by a caption with a dp_5 gap. Both are appended to
                        // agencyAgreementTotalLayout in message order.
                        LinearLayout.LayoutParams imgLayoutRFE = new LinearLayout.LayoutParams(getResources().
                                getDimensionPixelSize(R.dimen.dp_190), getResources().getDimensionPixelSize(R.dimen.dp_125));
                        imgLayoutRFE.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_16), 0, 0);
                        imageViewRFE.setLayoutParams(imgLayoutRFE);
                        agencyAgreementTotalLayout.addView(imageViewRFE);
                        ImageDrawableUtil.ImageDrawable(getContext(), (Bitmap) msg.obj, imageViewRFE);
                        TextView agreement = new TextView(getContext());
                        LinearLayout.LayoutParams agreementLayout = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        agreementLayout.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_5), 0, 0);
                        agreement.setLayoutParams(agreementLayout);
                        agreement.setTextColor(getResources().getColor(R.color.extrude_black));
                        agreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
                        agreement.setText(getString(R.string.agency_agreement_txt));
                        agencyAgreementTotalLayout.addView(agreement);
                        // Views are appended in message order, and a picture that failed to load
                        // keeps its place with null below, so entry position-1 belongs to this picture.
                        listImageView.add(imageViewRFE);
                        // Copied into a final local so the listener keeps this page's position; a
                        // tap reshoots that page through useCamera.
                        final int position = msg.arg1;
                        imageViewRFE.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                useCamera(position);
                            }
                        });
                    } else {
                        listImageView.add(null);
                    }
                    break;
                // Posted once for each answered upload, whatever the slot.
                case 13:
                    // 上传成功
                    ToastUtil.showShort(getContext(), R.string.succeed_upload_photos, Gravity.CENTER, 0, 0);
                    break;
            }
        }
    };

    /**
     * Starts the camera for the hand-held slot, writing to a new timestamped file in the cache's
     * onecamera folder. mkdirs creates that folder on first use. getUriForFile throws unless the
     * authority and the path are covered by the app's FileProvider setup.
     */
    private void oneUseCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Refused when the page opened: asked again at this tap, as the camera needs it.
            setPhotoPermissions();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        oneFile = new File(getCacheDir().getAbsolutePath() + "/onecamera/" + System.currentTimeMillis() + ".jpg");
        oneFile.getParentFile().mkdirs();
        Uri uri = FileProvider.getUriForFile(PersonalPhotoActivity.this,
                "com.example.hxx.huifintech.fileprovider", oneFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1);
    }

    /**
     * Same as oneUseCamera, for the front slot, with the folder twocamera and request code 2.
     */
    private void twoUseCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Refused when the page opened: asked again at this tap, as the camera needs it.
            setPhotoPermissions();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        twoFile = new File(getCacheDir().getAbsolutePath() + "/twocamera/" + System.currentTimeMillis() + ".jpg");
        twoFile.getParentFile().mkdirs();
        Uri uri = FileProvider.getUriForFile(PersonalPhotoActivity.this,
                "com.example.hxx.huifintech.fileprovider", twoFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 2);
    }

    /**
     * Same as oneUseCamera, for the back slot, with the folder threecamera and request code 3.
     */
    private void threeUseCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Refused when the page opened: asked again at this tap, as the camera needs it.
            setPhotoPermissions();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        threeFile = new File(getCacheDir().getAbsolutePath() + "/threecamera/" + System.currentTimeMillis() + ".jpg");
        threeFile.getParentFile().mkdirs();
        Uri uri = FileProvider.getUriForFile(PersonalPhotoActivity.this,
                "com.example.hxx.huifintech.fileprovider", threeFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 3);
    }

    /**
     * Reshoots one agreement page. Every page uses the folder fourcamera and request code 100 and
     * is told apart only by photoRFEPosition. Only one agreement shot can be pending, because a
     * later call overwrites both the file and the position.
     */
    private void useCamera(int position) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Refused when the page opened: asked again at this tap, as the camera needs it.
            setPhotoPermissions();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileRFE = new File(getCacheDir().getAbsolutePath() + "/fourcamera/" + System.currentTimeMillis() + ".jpg");
        fileRFE.getParentFile().mkdirs();
        Uri uri = FileProvider.getUriForFile(PersonalPhotoActivity.this,
                "com.example.hxx.huifintech.fileprovider", fileRFE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        this.photoRFEPosition = position;
        startActivityForResult(intent, 100);
    }

    /**
     * 压缩图片
     */
    private Bitmap zoomImage(File path) {

        int maxSize = 300;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode pass reads only the dimensions, without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path.getAbsolutePath(), options);
        int height = options.outHeight;
        int width = options.outWidth;
        float shortSide = Math.min(width, height);
        // The sample size is the short side divided by 300, cut to an int: 3000x4000 gives 10,
        // 480x640 gives 1, and 250x250 gives 0, which BitmapFactory treats as 1. A short side of
        // 100 or less gives 2; this includes the -1 an undecodable file reports.
        int sampleRatio = shortSide > 100 ? (int) (shortSide / maxSize) : 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleRatio;//大图片压缩比率
        // The second pass decodes at the chosen sample size, and returns null if the file cannot
        // be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(path.getAbsolutePath(), options);
        return bitmap;
    }

    /**
     * 将网络图片转成Bitmap
     */
    public Bitmap getImageBitmap(String path) {
        // Opens a blocking HTTP connection with a 6-second connect timeout and decodes the body.
        // Any exception, or a body that is not an image, gives null, and the handler cases test
        // for that before drawing.
        Bitmap bitmap = null;

        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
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

    private void setPhotoPermissions() {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // Below Android M, permissions come with installation, so nothing is asked. From M on, all
        // three are requested together under code 1 if any of them is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCameraPermission = ContextCompat.checkSelfPermission(PersonalPhotoActivity.this,
                    permissions[0]);
            int checkWritePermission = ContextCompat.checkSelfPermission(PersonalPhotoActivity.this,
                    permissions[1]);
            int checkReadPermission = ContextCompat.checkSelfPermission(PersonalPhotoActivity.this,
                    permissions[2]);
            if (checkCameraPermission != PackageManager.PERMISSION_GRANTED
                    || checkWritePermission != PackageManager.PERMISSION_GRANTED
                    || checkReadPermission != PackageManager.PERMISSION_GRANTED) {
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
        // Unless all three permissions are granted, the user is told where to allow them; the page
        // asks again at a shot or when opened again. Results are read in request order: camera,
        // write, read.
        if (requestCode != 1 || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showShort(getContext(), "请至权限中心打开本应用的相机访问权限");
        }
    }

    /**
     * Creates both presenters and returns them in basePresenterList together with whatever the
     * base class put there. initData and the handler use these fields, so this must have run
     * before init.
     */
    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        uploadPicturesPresenter = new UploadPicturesPresenter();
        shootPresenter = new ShootPresenter();
        basePresenterList.add(uploadPicturesPresenter);
        basePresenterList.add(shootPresenter);
        return basePresenterList;
    }

    @Override
    public void setUploadPicturesData(UploadPicturesRes uploadPicturesRes) {
        if (uploadPicturesRes != null) {
            // The presenter puts the file name of the upload answered on the response, so each
            // answer is routed to its own picture even while another upload is under way.
            if (uploadPicturesRes.getFilename() != null) {
                switch (uploadPicturesRes.getFilename()) {
                    // Every answered upload shows the success toast. Front and back answers then
                    // start recognition with messages 3 and 4, which are queued behind the toast.
                    // A null or unknown file name is ignored.
                    case "1.jpg":
                        handler.sendEmptyMessage(13);
                        break;
                    case "2.jpg":
                        handler.sendEmptyMessage(13);
                        // 去做身份证正面识别
                        handler.sendEmptyMessage(3);
                        break;
                    case "3.jpg":
                        handler.sendEmptyMessage(13);
                        // 去做身份证反面识别
                        handler.sendEmptyMessage(4);
                        break;
                    case "4.jpg":
                        handler.sendEmptyMessage(13);
                        break;
                }
            }
        }
    }

    /**
     * Reads only the first recognised card. The success toast is posted even if that card carries
     * neither field.
     */
    @Override
    public void setIdentifyWordsFrontData(List<IdentifyWordsFrontRes.CardsBean> identifyWordsFrontData) {
        if (identifyWordsFrontData != null && identifyWordsFrontData.size() > 0) {
            handler.sendEmptyMessage(19);
            if (TextUtil.noEmpty(identifyWordsFrontData.get(0).getName()))
                name = identifyWordsFrontData.get(0).getName();
            if (TextUtil.noEmpty(identifyWordsFrontData.get(0).getId_card_number()))
                idCardNum = identifyWordsFrontData.get(0).getId_card_number();
        }
    }

    @Override
    public void setIdentifyWordsBackData(List<IdentifyWordsBackRes.CardsBean> identifyWordsBackData) {
        if (identifyWordsBackData != null && identifyWordsBackData.size() > 0) {
            // Only the first recognised card is read here too.
            handler.sendEmptyMessage(20);
            if (TextUtil.noEmpty(identifyWordsBackData.get(0).getValid_date())) {
                // Keeps the part after the first '-' and turns dots into dashes, so
                // "2010.01.01-2030.01.01" becomes "2030-01-01". A value without '-' is kept whole.
                validDate = identifyWordsBackData.get(0).getValid_date();
                validDate = validDate.substring(validDate.indexOf("-") + 1);
                validDate = validDate.replace(".", "-");
            }
        }
    }

    @Override
    public void setPictureData(GetPictureRes.DataBean.FilePathBean pictureRes) {
        // Each stored URL is downloaded inside this callback before its message is posted, so a
        // slot is drawn only after its download ends. Slots without a URL get no message.
        if (pictureRes != null) {
            if (TextUtil.noEmpty(pictureRes.getHANDHELD_ID())) {
                HANDHELD_ID = pictureRes.getHANDHELD_ID();
                directOneBitmap = getImageBitmap(HANDHELD_ID);
                handler.sendEmptyMessage(6);
            }
            if (TextUtil.noEmpty(pictureRes.getIDCARD_FACADE())) {
                IDCARD_FACADE = pictureRes.getIDCARD_FACADE();
                directTwoBitmap = getImageBitmap(IDCARD_FACADE);
                handler.sendEmptyMessage(7);
            }
            if (TextUtil.noEmpty(pictureRes.getIDACRD_REVERSE())) {
                IDACRD_REVERSE = pictureRes.getIDACRD_REVERSE();
                directThreeBitmap = getImageBitmap(IDACRD_REVERSE);
                handler.sendEmptyMessage(8);
            }
            // Agreement pages are shown only in order mode. The view list is created here, and
            // reshoots come only from taps on these views, so onActivityResult reads the list only
            // after this branch has run.
            if (pictureRes.getXIEYI_FACADE() != null && pictureRes.getXIEYI_FACADE().size() > 0 && orderActivityBoolean) {
                List<GetPictureRes.DataBean.FilePathBean.XIEYIFACADEBean> xieyi_facade = pictureRes.getXIEYI_FACADE();
                listImageView = new ArrayList<>();
                for (int i = 0; i < xieyi_facade.size(); i++) {
                    directFourBitmap = getImageBitmap(xieyi_facade.get(i).getUrl());
                    Message message = Message.obtain();
                    // Positions are 1-based, so the first page is 1 and fills list entry 0.
                    message.arg1 = i + 1;
                    message.obj = directFourBitmap;
                    message.what = 9;
                    handler.sendMessage(message);
                }
            }
        }
    }

    @Override
    public void setSupplyOrderData(SupplyOrderRes supplyOrderRes) {
        // Any non-null answer finishes the page through message 10.
        if (supplyOrderRes != null) {
            handler.sendEmptyMessage(10);
        }
    }

    public void setSubmitIdcardInfoData(SubmitIdcardInfoRes submitIdcardInfoData) {

    }
}
