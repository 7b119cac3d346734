/*
 * Collects a borrower's identity and bank-card details on one form and submits them through a
 * presenter. onCreate restores a pending camera file, builds the views, then fills the form from
 * whichever bundle or flag the launching intent carries, sometimes fetching saved details too. The
 * camera icon checks permissions, shoots into a cache file, shrinks and Base64-encodes the photo
 * and sends it for card-number recognition. Presenter callbacks only store their result and post a
 * numbered message to the handler, which updates fields or navigates onward; codes 1, 2, 3 and 5
 * are used.
 */
package com.example.hxx.huifintech.view.period.perfect.center;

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
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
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
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.BankCardDataRes;
import com.example.hxx.huifintech.bean.res.OneShootRes;
import com.example.hxx.huifintech.bean.res.PersonalDetailsRes;
import com.example.hxx.huifintech.mvp.presenter.BankCardNumberPresenter;
import com.example.hxx.huifintech.mvp.presenter.OneShootPresenter;
import com.example.hxx.huifintech.mvp.viewinf.BankCardNumberViewInf;
import com.example.hxx.huifintech.mvp.viewinf.OneShootViewInf;
import com.example.hxx.huifintech.util.TextUtil;
import com.example.hxx.huifintech.util.ToastUtil;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//身份信息页
@Route(path = "/app/IdentityInformationActivity")
public class IdentityInformationActivity extends UIPageActivity implements BankCardNumberViewInf, OneShootViewInf {
    //上一步
    private ImageView stepImg;
    //身份txt
    private TextView idTxt;
    //信用卡txt
    private TextView cardTxt;
    //拍照图标
    private ImageView shootIcon;
    //一拍提交
    private Button oneSubmit;
    //有效证件
    private RelativeLayout validityCertificateLayout;
    //真实姓名
    private EditText realNameTxt;
    //证件号码
    private EditText idNumberTxt;
    //有效证件txt
    private TextView validityCertificateTxt;
    //信用卡号码
    private EditText creditCardNumbersTxt;
    //预留手机号
    private EditText reservedPhoneTxt;
    //时间选择
    private TimePickerView pickerView;
    //姓名，证件号，拍摄，银行卡号等信息
    private PersonalDetailsRes.DataBean dataBean;
    //照片转码
    private Bitmap bitmap;
    //银行卡照片Base64编码
    private String bankcardPhoto;
    //银行卡号
    private String bankCardNumber;
    //照相机图像文件
    private File file;
    //一拍presenter
    private OneShootPresenter oneShootPresenter;
    //银行卡号presenter
    private BankCardNumberPresenter bankCardNumberPresenter;
    //校验成功跳转到最后一页的bundle
    private Bundle ultimatelyActivityBundle;
    //校验成功跳转到二拍页的bundle
    private Bundle shootActivityBundle;
    //单据号
    private String orderId;
    //选项选择器
    private OptionsPickerView<Object> pvOptions;
    //用户的唯一标识
    private String userId;
    @Override
    protected void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        // Restores the photo path saved by onSaveInstanceState, so a camera result still finds its
        // file if the activity was recreated while the camera app was in front.
        if (savedInstances != null) {
            file = (File) savedInstances.getSerializable("file");
        }
        //设置标题头
        setPageName(getString(R.string.perfect_information));
        //引入填写信息布局
        setContentViewItem(R.layout.activity_identity_information);
        // The views that init looks up come from the layout set on the line above.
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "file" key that onCreate reads back.
        outState.putSerializable("file", file);
    }
    private void init() {
        stepImg = findViewById(R.id.step_img);
        idTxt = findViewById(R.id.id_txt);
        cardTxt = findViewById(R.id.card_txt);
        shootIcon = findViewById(R.id.shoot_icon);
        shootIcon.setOnClickListener(this);
        oneSubmit = findViewById(R.id.one_submit);
        validityCertificateLayout = findViewById(R.id.validity_certificate_layout);
        validityCertificateLayout.setOnClickListener(this);
        realNameTxt = findViewById(R.id.real_name_txt);
        // Only the name field gets the character filter; the other fields accept any input.
        setEditTextInputSpeChat(realNameTxt);
        idNumberTxt = findViewById(R.id.id_number_txt);
        validityCertificateTxt = findViewById(R.id.validity_certificate_txt);
        creditCardNumbersTxt = findViewById(R.id.credit_card_numbers_txt);
        reservedPhoneTxt = findViewById(R.id.the_reserved_phone_txt);
        oneSubmit.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // Missing preferences fall back to the strings "userNull" and "orderIdNull", which are
        // then passed on to the presenter unchanged.
        userId = getContext().getSharedPreferences("login", MODE_PRIVATE).getString("userId", "userNull");
        orderId = getContext().getSharedPreferences("process_piece_orderId", MODE_PRIVATE).getString("orderId", "orderIdNull");
        // PersonalPhotoActivity 人脸识别姓名，证件号，有效证件
        shootActivityBundle = getIntent().getBundleExtra("PersonalPhotoActivity");
        // UltimatelyActivity 人脸识别姓名，证件号，有效证件
        ultimatelyActivityBundle = getIntent().getBundleExtra("UltimatelyActivity");
        //判断是否从实名认证页过来
        boolean isRealName = getIntent().getBooleanExtra("RealNameActivity",false);
        //判断是否从二拍页过来
        if(shootActivityBundle!=null){
            // Each bundle value is copied only when present, so a missing key leaves the field
            // empty.
            if(shootActivityBundle.getString("name")!=null){
                realNameTxt.setText(shootActivityBundle.getString("name"));
            }
            if(shootActivityBundle.getString("idCardNum")!=null){
                idNumberTxt.setText(shootActivityBundle.getString("idCardNum"));
            }
            if(shootActivityBundle.getString("validDate")!=null){
                validityCertificateTxt.setText(shootActivityBundle.getString("validDate"));
            }
            // Saved details arrive later through setIdentityInformationData and handler code 5,
            // which overwrite these fields with any non-empty server values.
            oneShootPresenter.getIdentityInformationData(this,userId);
        }else if(isRealName){
            // Reached only when no second-shoot bundle came. Every input is disabled and the step
            // labels, submit button and camera icon are hidden, so the page only shows fetched
            // details.
            realNameTxt.setEnabled(false);
            idNumberTxt.setEnabled(false);
            validityCertificateLayout.setEnabled(false);
            creditCardNumbersTxt.setEnabled(false);
            reservedPhoneTxt.setEnabled(false);
            idTxt.setVisibility(View.GONE);
            cardTxt.setVisibility(View.GONE);
            oneSubmit.setVisibility(View.GONE);
            stepImg.setVisibility(View.GONE);
            shootIcon.setVisibility(View.GONE);
            oneShootPresenter.getIdentityInformationData(this,userId);
        } else if(ultimatelyActivityBundle!=null){
            if(ultimatelyActivityBundle.getString("name")!=null){
                realNameTxt.setText(ultimatelyActivityBundle.getString("name"));
            }
            if(ultimatelyActivityBundle.getString("idCardNum")!=null){
                idNumberTxt.setText(ultimatelyActivityBundle.getString("idCardNum"));
            }
            if(ultimatelyActivityBundle.getString("validDate")!=null){
                validityCertificateTxt.setText(ultimatelyActivityBundle.getString("validDate"));
            }
            // Reached only when neither earlier case applied. The button reads as a final submit
            // and the step image is hidden; no details are fetched, so only the bundle's values
            // appear.
            oneSubmit.setText(getString(R.string.submit));
            stepImg.setVisibility(View.GONE);
        }
        // The date picker is built in every case, including the read-only one where its trigger
        // layout is disabled.
        initYear();
    }

    //初始化时间选择器
    private void initYear() {
        pickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date replaces the validity text, the same field that bundles and
                // fetched details fill.
                validityCertificateTxt.setText(getTime(date));
            }
        }).build();
    }
    //格式化选择的日期
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Formats as four-digit year, two-digit month and two-digit day joined by hyphens, with a
        // new formatter on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            //有效证件
            case R.id.validity_certificate_layout:
                // Hides the soft keyboard so the picker does not open beneath it.
                keyboardClose();
                pickerView.show();
                break;
            case R.id.shoot_icon:
                // The camera starts at once when permissions are already held, otherwise only
                // after the permission callback.
                applyWritePermission();
                break;
            case R.id.one_submit:
                //检测所有信息是否完整
                if(!realNameTxt.getText().toString().trim().equals("")&& !idNumberTxt.getText().toString().trim().equals("")
                        &&!validityCertificateTxt.getText().toString().trim().equals("")&&!creditCardNumbersTxt.getText().toString().trim().equals("")
                        &&!reservedPhoneTxt.getText().toString().trim().equals("")){
                    // Whitespace-only fields count as empty, and the validity text can only come
                    // from the picker or a prefill. Trimmed values are sent with the constant
                    // "1001" and an empty string; success comes back through
                    // setSubmitIdentityInformationData.
                    oneShootPresenter.getSubmitIdentityInformationData(this,"1001","",userId,orderId,realNameTxt.getText().toString().trim(),idNumberTxt.getText().toString().trim(),
                            validityCertificateTxt.getText().toString().trim(),creditCardNumbersTxt.getText().toString().trim(),reservedPhoneTxt.getText().toString().trim());
                }else{
                    ToastUtil.showShort(getContext(),R.string.please_fill_in_all_information);
                }
                break;
        }
    }
    //调用照相机拍照
    private void useCamera() {
        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //切勿直接使用Uri.fromFile,这样就获得了一个真实路径的Uri
        file = new File(getCacheDir().getAbsolutePath() + "/fivecamera/"+System.currentTimeMillis() + ".jpg");
        //创建父级文件路径
        file.getParentFile().mkdirs();
        // The authority string has to match a FileProvider declared for the app, or getUriForFile
        // throws IllegalArgumentException.
        Uri imageUri = FileProvider.getUriForFile(this, "com.example.hxx.huifintech.fileprovider", file);
        //授予Uri读取权限，并指定调用相机拍照后的照片存储的路径
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 1 is what onActivityResult checks. The camera writes into file, which is
        // why it is kept in a field and saved across recreation; each shot gets a new time-stamped
        // name.
        startActivityForResult(intent, 1);
    }


    private void applyWritePermission(){
        String[] permissions = new String[]{
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Below API 23 permissions are granted at install time, so the camera starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //查看是否已经具有该权限
            int checkCameraPermission = ContextCompat.checkSelfPermission(this, permissions[0]);
            int checkWritePermission = ContextCompat.checkSelfPermission(this, permissions[1]);
            int checkReadPermission = ContextCompat.checkSelfPermission(this, permissions[2]);
            // All three must be granted; one missing permission re-requests the whole set with
            // code 1, the code onRequestPermissionsResult checks.
            if (checkCameraPermission == PackageManager.PERMISSION_GRANTED&&checkWritePermission== PackageManager.PERMISSION_GRANTED&&checkReadPermission== PackageManager.PERMISSION_GRANTED) {
                //调用照相机
                useCamera();
            } else {
                //提示用户修改权限
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        } else {
            //不到23版本,不用判断，直接调用
            useCamera();
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Result indices follow the requested order: camera, write, then read storage. An empty
        // array, as when the request is interrupted, fails the length check and says where to allow
        // them; the next tap asks again.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED&&grantResults[1]== PackageManager.PERMISSION_GRANTED&&grantResults[2]== PackageManager.PERMISSION_GRANTED) {
            // Starting the camera here means one tap is enough once the user accepts all three.
            useCamera();
        } else {
            //未获得权限，提示去权限中心打开
            ToastUtil.showShort(getContext(), "请至权限中心打开本应用的相机访问权限");
        }
    }
    /**
     * Created on the main thread with the default constructor, so its messages run there;
     * presenter callbacks post codes here instead of touching views themselves.
     */
    @SuppressLint("HandlerLeak")
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The target follows the bundle that opened the page, final page first; in
                    // real-name mode or with no bundle a successful submit leads nowhere.
                    if(ultimatelyActivityBundle!=null){
                        ARouter.getInstance().build("/app/UltimatelyActivity").navigation(getContext());
                    }else if(shootActivityBundle!=null){
                        ARouter.getInstance().build("/app/TwoShootActivity").navigation(getContext());
                    }
                    break;
                case 2:
                    // An empty recognized number leaves whatever the user typed.
                    if(TextUtil.noEmpty(bankCardNumber)){
                        creditCardNumbersTxt.setText(bankCardNumber);
                    }
                    break;
                case 3:
                    // Starts recognition with the Base64 photo stored by onActivityResult.
                    bankCardNumberPresenter.getBankCardNumberData((Activity) getContext(),bankcardPhoto);
                    break;
                case 5:
                    // Each field is replaced only by a non-empty server value, so blanks from the
                    // server keep bundle or typed text.
                    if(dataBean!=null){
                        if (TextUtil.noEmpty(dataBean.getName())){
                            realNameTxt.setText(dataBean.getName());
                        }
                        if (TextUtil.noEmpty(dataBean.getIdNum())){
                            idNumberTxt.setText(dataBean.getIdNum());
                        }
                        if (TextUtil.noEmpty(dataBean.getIdNumValidDate())){
                            validityCertificateTxt.setText(dataBean.getIdNumValidDate());
                        }
                        if (TextUtil.noEmpty(dataBean.getCardNum())){
                            creditCardNumbersTxt.setText(dataBean.getCardNum());
                        }
                        if (TextUtil.noEmpty(dataBean.getPhone())){
                            reservedPhoneTxt.setText(dataBean.getPhone());
                        }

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
        // Code 1 is the camera request; a cancelled shot does nothing here and its cache file is
        // not removed.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadStart("识别中，请勿操作");
            //压缩图片
            bitmap = zoomImage(file);
            // The file is deleted right after decoding, whether or not decoding worked, so each
            // shot is read once.
            file.delete();
            if (bitmap == null) {
                loadEnd();
                ToastUtil.showShort(getContext(), R.string.bank_card_number_recognition_failed);
                return;
            }
            //图片转码
            bankcardPhoto = imageConversion(bitmap);
            // Recognition is started by posting code 3 to the handler rather than called directly.
            handler.sendEmptyMessage(3);
        }
    }
    /**
     *  图片转码
     * @param myBitmap 图片
     * @return 返回编码
     */
    private String imageConversion(Bitmap myBitmap) {
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // Quality 100 keeps the re-encoded JPEG as large as the scaled bitmap allows.
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
        try {
            bStream.flush();
            bStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT breaks the output into lines, so the returned string contains newline
        // characters.
        byte[] bytes = bStream.toByteArray();
        //编码图片
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
    /**
     * 设置指定大小
     * @param file 文件
     * @return 返回图像
     */
    private Bitmap zoomImage(File file) {
        // 数值越高，图片像素越低
        int inSampleSize = 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 获取这个图片的宽和高,注意此处的bitmap为null
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // 计算缩放比
        int h = options.outHeight;
        int w = options.outWidth;
        // Worked example: a 3000x4000 photo has short side 3000, giving 3000 / 300 = 10, roughly a
        // tenth of each dimension. Short sides from 101 to 299 give 0, which the decoder treats as
        // 1, full size; a short side of 100 or less, or -1 when bounds could not be read, keeps
        // the default 2.
        int shortSide = Math.min(h, w);
        if (shortSide > 100) {
            inSampleSize = (int) (shortSide / 300.0F);
        }
        options.inJustDecodeBounds = false;// 设为 false
        options.inSampleSize = inSampleSize;
        // 生成压缩后的Bitmap
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return bitmap;
    }
    /**
     * 禁止输入特殊字符、空格和换行的输入框
     * @param editText 输入框
     */
    public static void setEditTextInputSpeChat(EditText editText) {
        InputFilter filter= new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // One listed ASCII or full-width punctuation character anywhere in the inserted
                // text rejects the whole insertion: returning "" drops it, null keeps it. Example:
                // pasting "张三!" inserts nothing, while "张三" is accepted.
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                // Spaces and line breaks are rejected only when inserted alone; a pasted chunk
                // such as "a b" still passes.
                if (matcher.find() || source.toString().contentEquals(" ") || source.toString().contentEquals("\n")) return "";
                else return null;
            }
        };
        // setFilters replaces any filters already on the field, such as a maximum length from the
        // layout.
        editText.setFilters(new InputFilter[]{filter});
    }

    private void keyboardClose() {
        // peekDecorView returns null before the window's decor exists, in which case there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public List<BasePresenter> getPresenter() {
        // The value returned by super is ignored; the two presenters are appended to the inherited
        // basePresenterList and also kept in fields because initData, onClick and the handler call
        // them directly.
        super.getPresenter();
        oneShootPresenter = new OneShootPresenter();
        bankCardNumberPresenter = new BankCardNumberPresenter();
        basePresenterList.add(oneShootPresenter);
        basePresenterList.add(bankCardNumberPresenter);
        return basePresenterList;
    }

    //实名认证，从二拍页、一拍页过来后，设置初始化信息
    @Override
    public void setIdentityInformationData(PersonalDetailsRes.DataBean dataBean) {
        // A null response is ignored, so the form keeps its prefilled values.
        if(dataBean!=null){
            this.dataBean = dataBean;
            handler.sendEmptyMessage(5);
        }
    }

    //一拍提交，最终提交
    @Override
    public void setSubmitIdentityInformationData(OneShootRes res) {
        if(res!=null){
            // Only a non-null response triggers navigation through code 1.
            handler.sendEmptyMessage(1);
        }
    }
    //银行卡识别成功返回银行卡号
    @Override
    public void setBankCardNumberData(List<BankCardDataRes.BankCardsBean> data) {
        if (data != null) {
            // Only the first recognized card is used; a null or empty list leaves the card field
            // unchanged.
            if (data.size() > 0) {
                bankCardNumber = data.get(0).getNumber();
                handler.sendEmptyMessage(2);
            }
        }
    }
}
