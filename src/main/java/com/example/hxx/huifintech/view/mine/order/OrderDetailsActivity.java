/*
 * Shows a course loan order taken from the "OrderAdapter" intent bundle and leads the user through
 * ticking the agreements, taking and uploading a photo, entering a payment password, and then
 * confirming or cancelling the loan. Each server call goes through one of five presenters created
 * in getPresenter. Each answer arrives in a set… callback, which stores any text in a field and
 * posts a numbered message to handler, and handleMessage then does the view work. Confirming runs
 * in a fixed order: ask whether a payment password exists (message 3 or 2), verify the typed
 * password (11), then confirm the loan (12, then 4 or 8). The photo path runs from permissions to
 * the camera, onActivityResult and the upload (13), and the upload answer (7) can enable the
 * confirm button when the agreement box is also ticked.
 */
package com.example.hxx.huifintech.view.mine.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.CancellationRes;
import com.example.hxx.huifintech.bean.res.ConfirmBorrowRes;
import com.example.hxx.huifintech.bean.res.ContentAgreementRes;
import com.example.hxx.huifintech.bean.res.PaymentVerificationRes;
import com.example.hxx.huifintech.bean.res.ShowAgreementRes;
import com.example.hxx.huifintech.bean.res.UploadPicturesRes;
import com.example.hxx.huifintech.bean.res.VerifyPaymentRes;
import com.example.hxx.huifintech.mvp.presenter.AgreementPresenter;
import com.example.hxx.huifintech.mvp.presenter.CancelOrderPresenter;
import com.example.hxx.huifintech.mvp.presenter.ConfirmToBorrowPresenter;
import com.example.hxx.huifintech.mvp.presenter.PaymentCodePresenter;
import com.example.hxx.huifintech.mvp.presenter.UploadPicturesPresenter;
import com.example.hxx.huifintech.mvp.viewinf.AgreementViewInf;
import com.example.hxx.huifintech.mvp.viewinf.CancelOrderViewInf;
import com.example.hxx.huifintech.mvp.viewinf.ConfirmToBorrowViewInf;
import com.example.hxx.huifintech.mvp.viewinf.PaymentCodeViewInf;
import com.example.hxx.huifintech.mvp.viewinf.UploadPicturesViewInf;
import com.example.hxx.huifintech.util.ImageDrawableUtil;
import com.example.hxx.huifintech.util.OnPasswordInputFinish;
import com.example.hxx.huifintech.util.PasswordView;
import com.example.hxx.huifintech.util.TextUtil;
import com.example.hxx.huifintech.util.ToastUtil;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 订单详情
 * Here is where the amount of the loan is displayed
 */
@Route(path = "/app/OrderDetailsActivity")
public class OrderDetailsActivity extends UIPageActivity implements AgreementViewInf, CancelOrderViewInf,
        ConfirmToBorrowViewInf, PaymentCodeViewInf, UploadPicturesViewInf {

    /**
     * The agreement checkbox is two images whose visibility the click handler swaps; every confirm
     * check reads the ticked state as elementCheckBoxImg being visible.
     */
    private RelativeLayout elementCheckLayout;
    private ImageView elementCheckBoxImg;
    private ImageView elementUncheckedImg;
    private TextView cancellationOrderBtn;
    private Button loanApplicationBtn;
    /**
     * pwdView is the password pad and layout is the page body; the handler always shows one and
     * hides the other, so they act as two alternating screens.
     */
    private PasswordView pwdView;
    private RelativeLayout layout;
    private LinearLayout agreementLayout;
    private TextView courseNameTxt;
    private TextView campusNameTxt;
    private TextView siteNameTxt;
    private TextView appliedAmountTxt;
    private TextView periodsTxt;
    private TextView periodsDebtTxt;
    private TextView repaymentDateTxt;
    private TextView dateBorrowingTxt;
    private ImageView photoImg;
    /**
     * Target file for the camera photo: set in useCamera, carried across recreation by
     * onSaveInstanceState and onCreate, then read and deleted in onActivityResult.
     */
    private File fileImg;
    private String userId;
    private String cancelMessage;
    /**
     * borrowFailureMessage and validateMessage are written by presenter callbacks just before they
     * post messages 8 and 10, which read them back for the toast.
     */
    private String borrowFailureMessage;
    private String validateMessage;
    /**
     * Set by setAgreementContentData just before message 6 hands it to the HTML page.
     */
    private String protocolContent;
    /**
     * Taken from the intent bundle and left null when absent; it is sent with the agreement list,
     * agreement content, cancel and confirm requests.
     */
    private String courseOrderId;
    private LinearLayout protocolLayout;
    private Bundle bundle;
    /**
     * Assigned only when the server returns a non-empty list; message 5 and the agreement link
     * listeners read it.
     */
    private List<ShowAgreementRes.DataBean> agreementList;
    private CancelOrderPresenter cancelOrderPresenter;
    private AgreementPresenter agreementPresenter;
    private UploadPicturesPresenter uploadPicturesPresenter;
    private ConfirmToBorrowPresenter confirmToBorrowPresenter;
    private PaymentCodePresenter paymentCodePresenter;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Order cancelled: open the main page with succeed set to 3, then finish so
                    // this cancelled order is removed from the back stack.
                    ARouter.getInstance()
                            .build("/app/MainActivity")
                            .withInt("succeed", 3)
                            .navigation(getContext());
                    finish();
                    break;
                case 2:
                    // No payment password exists yet, so the user is sent to set one; this page
                    // stays open underneath.
                    ARouter.getInstance()
                            .build("/app/SetPaymentPasswordActivity")
                            .navigation(getContext());
                    break;
                case 3:
                    // A password exists: clear digits left from an earlier attempt, then swap the
                    // page body for the pad.
                    pwdView.clearAway();
                    pwdView.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                    break;
                case 4:
                    // Loan confirmed: hide the pad, open the success page, toast, and close this
                    // page.
                    pwdView.setVisibility(View.GONE);
                    ARouter.getInstance()
                            .build("/app/OperateSuccessfullyActivity")
                            .navigation(getContext());
                    ToastUtil.showShort(getContext(), "确认借款成功");
                    finish();
                    break;
                case 5:
                    // Builds one blue, padded text link per agreement and appends it to
                    // agreementLayout; the layout is not cleared first, so each message 5 adds the
                    // whole list again.
                    for (int i = 0; i < agreementList.size(); i++) {
                        TextView txt = new TextView(getContext());
                        txt.setText(agreementList.get(i).getName());//Here is the name of the agreement
                        txt.setTextColor(getResources().getColor(R.color.blue_links));
                        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
                        txt.setPadding(0,
                                getResources().getDimensionPixelSize(R.dimen.dp_10),
                                0,
                                getResources().getDimensionPixelSize(R.dimen.dp_10));
                        agreementLayout.addView(txt);
                        // The loop index is copied into a final local so the anonymous listener
                        // can capture it; each link requests the content of its own agreement by
                        // id, and the answer returns as message 6.
                        final int index = i;
                        txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                agreementPresenter.getAgreementContentPresenter((Activity) getContext(),
                                        "",
                                        userId,
                                        agreementList.get(index).getId(),
                                        courseOrderId);
                            }
                        });
                    }
                    break;
                case 6:
                    // The text travels inside a bundle under "content", and that bundle is passed
                    // under the same key, so HTMLActivity reads it two levels deep.
                    Bundle bundle = new Bundle();
                    bundle.putString("content", protocolContent);
                    ARouter.getInstance()
                            .build("/app/HTMLActivity")
                            .withBundle("content", bundle)
                            .navigation(getContext());
                    break;
                case 7:
                    // Upload answered: the confirm button is enabled only if the agreement box is
                    // already ticked; otherwise it is left as it is, and ticking the box later
                    // enables it.
                    if (elementCheckBoxImg.getVisibility() == View.VISIBLE && photoImg.getDrawable() != null && !photoImg.getDrawable().equals("")) {
                        loanApplicationBtn.setEnabled(true);
                        loanApplicationBtn.setBackground(getResources().getDrawable(R.drawable.user_btn_click_shape));
                    }
                    break;
                case 8:
                    // Borrow failed: return from the pad to the page body and show the server's
                    // text from borrowFailureMessage.
                    pwdView.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    ToastUtil.showShort(getContext(), borrowFailureMessage);
                    break;
                case 9:
                    ToastUtil.showShort(getContext(), cancelMessage);
                    break;
                case 10:
                    // Password rejected: same screen swap as message 8, but with the text stored
                    // by setPaymentCodeErrorData.
                    pwdView.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    ToastUtil.showShort(getContext(), validateMessage);
                    break;
                case 11:
                    // The bundle holds the MD5 hex of the typed password from initKeyBoard; it is
                    // sent with userId, and the answer leads to message 12 or 10.
                    Bundle bundlePaymentCode = msg.getData();
                    String strCode = bundlePaymentCode.getString("pass");
                    paymentCodePresenter.getPaymentCodeVerifyData((Activity) getContext(),
                            userId,//Request content: user ID. Payment password
                            strCode);
                    break;
                case 12:
                    // The password is read again from pwdView and hashed instead of being reused
                    // from message 11, so the pad must still hold the digits when verification
                    // returns; it is sent with the order id, an empty string and userId.
                    String pass = getMD5(pwdView.getStrPassword());
                    confirmToBorrowPresenter.getConfirmToBorrowData((Activity) getContext(),
                            courseOrderId,//Request content: order number. Loan user ID. Payment password
                            "",
                            userId,
                            pass);
                    break;
                case 13:
                    // Sends the base64 JPEG built in onActivityResult with fixed name and type
                    // values; a non-null answer comes back as message 7.
                    Bundle bundleImageData = msg.getData();
                    String strImg = bundleImageData.getString("strImg");
                    uploadPicturesPresenter.getUploadPicturesData((Activity) getContext(),
                            strImg,//Request content: base64-formatted picture
                            userId,
                            "4.jpg",//The name of the picture: "name"
                            "XIEYI_FACADE",//Image type: String
                            "1");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fileImg is restored before init, so a camera result delivered to a recreated page still
        // finds the photo file.
        if (savedInstanceState != null) {
            fileImg = (File) savedInstanceState.getSerializable("fileImg");
        }
        setPageName(getString(R.string.order_details));
        setContentViewItem(R.layout.activity_order_details);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //The camera writes the photo to this file while the page may be recreated
        outState.putSerializable("fileImg", fileImg);
    }

    /**
     * Wires the pad: a finished entry is hashed and posted as message 11 with the hash under
     * "pass", cancel swaps back to the page body, and the forgot link opens
     * AuthenticationActivity.
     */
    private void initKeyBoard() {
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                String pass = getMD5(pwdView.getStrPassword());
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("pass", pass);
                message.setData(bundle);
                message.what = 11;
                handler.sendMessage(message);
            }
        });
        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pwdView.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
            }
        });
        pwdView.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                        .build("/app/AuthenticationActivity")
                        .navigation(getContext());
            }
        });
    }


    /**
     * Binds every view and routes the four clickable ones to this activity's onClick; binding must
     * come first because initData writes into these views.
     */
    private void init() {
        protocolLayout = findViewById(R.id.protocol_layout);
        agreementLayout = findViewById(R.id.agreement_layout);
        courseNameTxt = findViewById(R.id.course_name_txt);
        campusNameTxt = findViewById(R.id.campus_name_txt);
        siteNameTxt = findViewById(R.id.site_name_txt);
        appliedAmountTxt = findViewById(R.id.applied_amount_txt);
        periodsTxt = findViewById(R.id.periods_txt);
        periodsDebtTxt = findViewById(R.id.periods_debt_txt);
        repaymentDateTxt = findViewById(R.id.repayment_date_txt);
        dateBorrowingTxt = findViewById(R.id.date_borrowing_txt);
        cancellationOrderBtn = findViewById(R.id.cancellation_order_btn);
        cancellationOrderBtn.setOnClickListener(this);
        elementUncheckedImg = findViewById(R.id.element_unchecked_img);
        elementCheckBoxImg = findViewById(R.id.element_check_box_img);
        photoImg = findViewById(R.id.photograph_img);
        photoImg.setOnClickListener(this);
        loanApplicationBtn = findViewById(R.id.loan_application_btn);
        loanApplicationBtn.setOnClickListener(this);
        elementCheckLayout = findViewById(R.id.element_check_layout);
        elementCheckLayout.setOnClickListener(this);
        pwdView = findViewById(R.id.pwd_view);
        layout = findViewById(R.id.layout);
        initData();
    }

    private void initData() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        // With no saved login, userId is the literal "userNull", and that value is sent to the
        // server unchanged.
        userId = sharedPreferences.getString("userId", "userNull");
        initKeyBoard();
        //Get today's date
        Calendar cal = Calendar.getInstance();
        String year = cal.get(Calendar.YEAR) + "";
        // Calendar months count from zero, hence the +1: March is returned as 2 and shown as 3.
        String month = (cal.get(Calendar.MONTH) + 1) + "";
        String day = cal.get(Calendar.DATE) + "";
        // bundle stays null when the intent lacks "OrderAdapter"; every later read checks for null
        // and otherwise leaves the layout's own text in place.
        if (getIntent().getBundleExtra("OrderAdapter") != null) {
            bundle = getIntent().getBundleExtra("OrderAdapter");
        }
        if (bundle != null && bundle.getString("courseOrderId") != null) {
            courseOrderId = bundle.getString("courseOrderId");
        }
        //Keep two decimal places
        DecimalFormat df = new DecimalFormat("0.00");
        if (bundle != null && bundle.getString("title") != null) {
            courseNameTxt.setText(bundle.getString("title"));
        }
        if (bundle != null && bundle.getString("school") != null) {
            campusNameTxt.setText(bundle.getString("school"));
        }
        if (bundle != null && bundle.getString("address") != null) {
            siteNameTxt.setText(bundle.getString("address"));
        }
        if (bundle != null && bundle.getString("applied_amount") != null) {
            appliedAmountTxt.setText(getString(R.string.symbol_of_RMB) + bundle.getString("applied_amount"));
        }
        if (bundle != null && bundle.getString("periods") != null) {
            periodsTxt.setText(getString(R.string.common) + bundle.getString("periods") + getString(R.string.expect));
        }
        // The per-period amount is applied_amount divided by periods with two decimals: 1000 over
        // 3 is 333.333…, shown as 333.33. Both strings must parse as numbers, or parseDouble
        // throws NumberFormatException.
        if (bundle != null && bundle.getString("applied_amount") != null && bundle.getString("periods") != null) {
            periodsDebtTxt.setText(getString(R.string.symbol_of_RMB)
                    + df.format((Double.parseDouble(bundle.getString("applied_amount"))
                    / Double.parseDouble(bundle.getString("periods"))))
                    + "(最终以实际金额为准)");
        }
        //While the loan is under review, hide the agreements and show that the actual dates apply;
        // otherwise show today's dates and request the agreements
        if (bundle != null && bundle.getBoolean("in_verification", false)) {
            protocolLayout.setVisibility(View.GONE);
            repaymentDateTxt.setText(getString(R.string.please_refer_actual_date));
            dateBorrowingTxt.setText(getString(R.string.please_refer_actual_date));
        } else {
            // Outside review, both dates are built from today's numbers joined with string
            // resources: repayment on today's day of each month, and borrowing on today's full
            // date.
            repaymentDateTxt.setText(getString(R.string.monthly) + day + getString(R.string.day));
            dateBorrowingTxt.setText(year + getString(R.string.year) + month + getString(R.string.month) + day + getString(R.string.day));
            // Agreements are requested only outside review; the list returns through
            // setAgreementData as message 5.
            agreementPresenter.getAgreementData(
                    this,
                    "",
                    userId,//请求内容：用户ID,借款单号。 User ID, loan number.
                    courseOrderId
            );
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.element_check_layout://Selection agreement
                // The images are swapped first, then the button is recomputed from the new state:
                // enabled with the active shape only when ticked and a photo drawable exists,
                // otherwise disabled and grey. Unticking disables the button even after a
                // successful upload.
                if (elementUncheckedImg.getVisibility() == View.VISIBLE) {
                    elementUncheckedImg.setVisibility(View.GONE);
                    elementCheckBoxImg.setVisibility(View.VISIBLE);
                } else {
                    elementCheckBoxImg.setVisibility(View.GONE);
                    elementUncheckedImg.setVisibility(View.VISIBLE);
                }
                if (elementCheckBoxImg.getVisibility() == View.VISIBLE && photoImg.getDrawable() != null && !photoImg.getDrawable().equals("")) {
                    loanApplicationBtn.setEnabled(true);
                    loanApplicationBtn.setBackground(getResources().getDrawable(R.drawable.user_btn_click_shape));
                } else {
                    loanApplicationBtn.setEnabled(false);
                    loanApplicationBtn.setBackground(getResources().getDrawable(R.drawable.btn_gray_click_shape));
                }
                break;
            case R.id.cancellation_order_btn://Cancellation order
                // A custom confirm dialog; only its confirm button sends the cancel request, and
                // that answer arrives as message 1.
                View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog, null);
                final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                TextView titleTxt = dialogView.findViewById(R.id.title_main_heading);
                TextView cancelBtn = dialogView.findViewById(R.id.cancel_btn);
                TextView confirmBtn = dialogView.findViewById(R.id.confirm_btn);
                titleTxt.setText(getString(R.string.make_sure_cancel_order));
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        cancelOrderPresenter.getCancelOrderData(
                                (Activity) getContext(),
                                userId,//Request content: user ID, order number
                                courseOrderId
                        );
                    }
                });
                // Not cancelable, so only the two buttons close it; the content view is set after
                // show, so it replaces what the AlertDialog installs when first shown.
                dialog.setCancelable(false);
                dialog.show();
                dialog.setContentView(dialogView);
                // The transparent window background lets the layout's own shape show, and dp_20
                // side padding on the decor view keeps the dialog off the screen edges.
                window.getDecorView().setPadding(
                        getResources().getDimensionPixelSize(R.dimen.dp_20),
                        0,
                        getResources().getDimensionPixelSize(R.dimen.dp_20),
                        0
                );
                break;
            case R.id.loan_application_btn://Confirm to borrow
                // Repeats the tick-and-photo check because message 7 can also enable the button;
                // the answer to the password-exists query arrives in setPaymentCodeWhetherData.
                if (elementCheckBoxImg.getVisibility() == View.VISIBLE && photoImg.getDrawable() != null && !photoImg.getDrawable().equals("")) {
                    paymentCodePresenter.getPaymentCodeWhetherData(this, userId);
                }
                break;
            case R.id.photograph_img://photo
                applyWritePermission();
                break;
            default:
                break;
        }
    }

    /***
     * MD5 hash algorithm
     * @param password
     *          String to hash
     * @return
     *          lowercase hex digest, or an empty string on failure
     */
    public String getMD5(String password) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(password.getBytes("UTF-8"));
            byte[] byteArray = messageDigest.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < byteArray.length; i++) {
                // Each byte is masked with 0xFF so negative bytes become 0 to 255, and single hex
                // digits get a leading zero: byte 0x0A gives "a", written as "0a". The 16 digest
                // bytes therefore always give 32 lowercase characters.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    stringBuffer.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    stringBuffer.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        }
        // Both caught exceptions fall through to the empty string, which callers then send on as
        // the password hash.
        return "";
    }


    private void useCamera() {
        //Use the system camera and save the photo in the fourcamera folder of the app's cache.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Naming by current milliseconds gives each capture a new file; mkdirs creates the
        // fourcamera folder on first use and does nothing once it exists.
        fileImg = new File(getCacheDir().getAbsolutePath() + "/fourcamera/", System.currentTimeMillis() + ".jpg");
        fileImg.getParentFile().mkdirs();
        //Share the file with the camera app through the app's FileProvider authority.
        Uri uri = FileProvider.getUriForFile(this, "com.example.hxx.huifintech.fileprovider", fileImg);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // EXTRA_OUTPUT makes the camera write the photo into fileImg, so onActivityResult reads
        // that file rather than the result Intent; request code 1 is what it matches.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1);
    }

    /**
     * Decodes twice: first only the size, then the pixels with an inSampleSize taken from the
     * shorter side. A 3000 by 4000 photo has a short side of 3000, giving 3000/300 = 10, about one
     * tenth per side. A short side of 100 or less keeps 2; from 101 to 299 the division gives 0,
     * which BitmapFactory treats like 1, full size.
     */
    private Bitmap zoomImage(File file) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;//Set to true, do not decode the picture into a Bitmap, only read its size into opts.
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        int shortSide = opts.outHeight > opts.outWidth ? opts.outWidth : opts.outHeight;
        int sampleSize = 2;//The default can be compressed by 2
        if (shortSide > 100) {
            sampleSize = (int) (shortSide / (float) 300);
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result is handled; a cancelled capture changes nothing on
        // screen.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadStart();
            Bitmap bitmap = zoomImage(fileImg);
            // Deleting right after decoding is possible because the bitmap now holds the pixels;
            // the same bitmap is shown in photoImg and encoded for the upload posted as message
            // 13.
            fileImg.delete();
            ImageDrawableUtil.ImageDrawable(getContext(), bitmap, photoImg);
            String imageStr = imageConversion(bitmap);
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putString("strImg", imageStr);
            message.setData(bundle);
            message.what = 13;
            handler.sendMessage(message);
        }
    }

    /***
     * Dynamic application permissions
     */
    private void applyWritePermission() {
        // The same three permissions are checked here and requested with code 1, which
        // onRequestPermissionsResult matches.
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.CAMERA,//camera
                Manifest.permission.WRITE_EXTERNAL_STORAGE,//SD card storage request
                Manifest.permission.READ_EXTERNAL_STORAGE,// Read external storage disk permissions
        };
        //Runtime permissions are only needed on Android 6.0 (API 23) and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Checks whether the current function already has the permission, returns 0 with permissions, and returns -1 without permissions.
            int cameraPermission = ContextCompat.checkSelfPermission(this, PERMISSIONS_STORAGE[0]);
            int writePermission = ContextCompat.checkSelfPermission(this, PERMISSIONS_STORAGE[1]);
            int readPermission = ContextCompat.checkSelfPermission(this, PERMISSIONS_STORAGE[2]);
            if (cameraPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED
                    && readPermission == PackageManager.PERMISSION_GRANTED) {
                //Prove that there is already permission, start the camera function
                useCamera();
            } else {
                //Request the camera, write storage and read storage permissions with request code 1
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        } else {
            //Version lower than 6.0
            useCamera();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // All three results, in the order they were requested, must be granted before the camera
        // opens; any refusal only shows a toast.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED
                && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            //Permission request was successful open camera
            useCamera();
        } else {
            //Refused: asking again at once would loop; the photo button asks again
            ToastUtil.showShort(getContext(), "请至权限中心打开本应用的相机访问权限");
        }
    }

    /***
     * Convert pictures to BASE64
     */
    private String imageConversion(Bitmap bitmap) {
        //Turn the picture into a JPEG format
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The already downscaled bitmap is written as JPEG at quality 100 into memory;
        // Base64.DEFAULT output contains line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            // Closing a ByteArrayOutputStream does not discard its buffer, so toByteArray after
            // close still returns the JPEG bytes.
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    @Override
    public List<BasePresenter> getPresenter() {
        // Creates the five presenters, keeps each in a field for direct calls, and adds all of
        // them to basePresenterList, which is returned. initData already calls agreementPresenter,
        // so these presenters must exist before init runs.
        super.getPresenter();
        paymentCodePresenter = new PaymentCodePresenter();
        confirmToBorrowPresenter = new ConfirmToBorrowPresenter();
        agreementPresenter = new AgreementPresenter();
        uploadPicturesPresenter = new UploadPicturesPresenter();
        cancelOrderPresenter = new CancelOrderPresenter();
        basePresenterList.add(paymentCodePresenter);
        basePresenterList.add(confirmToBorrowPresenter);
        basePresenterList.add(agreementPresenter);
        basePresenterList.add(uploadPicturesPresenter);
        basePresenterList.add(cancelOrderPresenter);
        return basePresenterList;
    }

    @Override
    public void setPaymentCodeWhetherData(VerifyPaymentRes res) {
        // The server reports whether the payment password is missing: present opens the pad (3),
        // missing opens the set-password page (2). A null response does nothing.
        if (res != null) {
            if (!res.getData().isIsPwdNull()) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void setPaymentCodeVerifyData(PaymentVerificationRes res) {
        // Any non-null verification answer counts as success and starts the loan confirmation
        // (12); a rejection arrives through setPaymentCodeErrorData instead.
        if (res != null) {
            handler.sendEmptyMessage(12);
        }
    }

    @Override
    public void setPaymentCodeErrorData(String msg) {
        // An empty message posts nothing, so the pad stays on screen.
        if (TextUtil.noEmpty(msg)) {
            validateMessage = msg;
            handler.sendEmptyMessage(10);
        }
    }

    @Override
    public void setConfirmToBorrowData(ConfirmBorrowRes res) {
        if (res != null) {
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void setConfirmToBorrowFailureData(String msg) {
        // As with verification errors, an empty message posts nothing and the pad stays open.
        if (TextUtil.noEmpty(msg)) {
            borrowFailureMessage = msg;
            handler.sendEmptyMessage(8);
        }
    }

    @Override
    public void setAgreementData(List<ShowAgreementRes.DataBean> res) {
        // A null or empty list leaves agreementList unset and posts nothing, so no agreement links
        // appear.
        if (res != null && res.size() > 0) {
            agreementList = res;
            handler.sendEmptyMessage(5);
        }
    }

    @Override
    public void setAgreementContentData(ContentAgreementRes res) {
        // Only non-empty agreement text opens the HTML page through message 6.
        if (TextUtil.noEmpty(res.getText())) {
            protocolContent = res.getText();
            handler.sendEmptyMessage(6);
        }
    }

    @Override
    public void setUploadPicturesData(UploadPicturesRes res) {
        // Any non-null upload answer posts 7, which can enable the confirm button.
        if (res != null) {
            handler.sendEmptyMessage(7);
        }
    }

    @Override
    public void setCancelOrderData(CancellationRes res) {
        // A non-null cancel answer posts 1, which leaves this page for MainActivity.
        if (res != null) {
            handler.sendEmptyMessage(1);
        }
    }

}
