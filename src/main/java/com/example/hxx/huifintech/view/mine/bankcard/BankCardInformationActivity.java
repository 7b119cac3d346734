/*
 * Collects a new bank card for an order. The card number can be typed or read from a photo, a
 * verification code is requested for the card and reserved phone, and then the change is
 * submitted. The photo path runs applyWritePermission, useCamera, onActivityResult, zoomImage and
 * imageConversion; handler code 4 then sends the Base64 image to the number presenter, and code 3
 * writes the recognised number into the field. The code path stores requestno from setCodeData and
 * starts CountTimer through code 2. Submit sends the stored orderId, channelId and requestno, and
 * code 1 toasts and finishes on a non-null reply.
 */
package com.example.hxx.huifintech.view.mine.bankcard;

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
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.BankCardDataRes;
import com.example.hxx.huifintech.bean.res.CardChangeCodeRes;
import com.example.hxx.huifintech.bean.res.ChangeBankRes;
import com.example.hxx.huifintech.mvp.presenter.BankCardChangePresenter;
import com.example.hxx.huifintech.mvp.presenter.BankCardNumberPresenter;
import com.example.hxx.huifintech.mvp.viewinf.BankCardChangeViewInf;
import com.example.hxx.huifintech.mvp.viewinf.BankCardNumberViewInf;
import com.example.hxx.huifintech.util.TextUtil;
import com.example.hxx.huifintech.util.ToastUtil;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

@Route(path = "/app/BankCardInformationActivity")
public class BankCardInformationActivity extends UIPageActivity implements BankCardChangeViewInf,BankCardNumberViewInf {
    private EditText bankCardNum,phoneNum,codeNum;
    private TextView codeBtn;
    private ImageView shootIcon;
    private Button submit;
    private File file;
    private Bitmap bitmap;
    /**
     * orderId and channelId are copied from the launching intent only when the code button is
     * pressed, and requestno only when a code reply arrives. Until then they are null when submit
     * sends them.
     */
    private String bankCardNumber,channelId,userId,orderId,requestno;
    private CountTimer countTimer;
    private BankCardNumberPresenter bankCardNumberPresenter;
    private BankCardChangePresenter bankCardChangePresenter;
    /**
     * Every presenter callback hands its UI work to this handler, which is created on the main
     * thread. The what codes are: 1 change done, 2 code sent, 3 card number recognised, 4 photo
     * ready for recognition.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    ToastUtil.showShort(getContext(),"更换成功");
                    finish();
                    break;
                case 2:
                    countTimer.start();
                    break;
                case 3:
                    bankCardNum.setText(bankCardNumber);
                    break;
                case 4:
                    String imageStr = msg.getData().getString("strImg");
                    // The Base64 string arrives in the bundle under "strImg", the key that
                    // onActivityResult writes.
                    bankCardNumberPresenter.getBankCardNumberData((Activity) getContext(),imageStr);
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.bank_card_massage));
        //把布局放里面
        setContentViewItem(R.layout.activity_bank_card_information);
        init();
    }
    private void init(){
        shootIcon = (ImageView)findViewById(R.id.shoot_icon);
        shootIcon.setOnClickListener(this);
        bankCardNum = (EditText)findViewById(R.id.bank_card_num);
        phoneNum = (EditText)findViewById(R.id.phone_num);
        codeBtn = (TextView)findViewById(R.id.code_btn);
        codeBtn.setOnClickListener(this);
        codeNum = (EditText)findViewById(R.id.code_num);
        submit = (Button)findViewById(R.id.submit);
        submit.setOnClickListener(this);
        // 59000 ms in total with 1000 ms ticks, so the button counts down from 59s.
        countTimer = new CountTimer(59000, 1000);
        userId = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("userId", "userNull");
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.shoot_icon:
                applyWritePermission();
                break;
            case R.id.code_btn:
                // If the activity was opened without an orderId extra, nothing happens, not even a
                // toast.
                if(getIntent().getStringExtra("orderId")!=null){
                    orderId = getIntent().getStringExtra("orderId");
                    channelId = getIntent().getStringExtra("channelId");
                    if(!bankCardNum.getText().toString().trim().equals("")&&!phoneNum.getText().toString().trim().equals("")){
                        bankCardChangePresenter.getCodeData(this,userId,orderId,bankCardNum.getText().toString().trim(),phoneNum.getText().toString().trim(),channelId);
                    }
                    else{
                        ToastUtil.showShort(getContext(),"请输入银行卡号和预留手机号");
                    }
                }
                break;
            case R.id.submit:
                // Only emptiness is checked here; the card number, phone and code are otherwise
                // sent as typed, after trim.
                if(!bankCardNum.getText().toString().trim().equals("")&&!phoneNum.getText().toString().trim().equals("")&&!codeNum.getText().toString().trim().equals("")){
                    bankCardChangePresenter.getBankCardChangeData(this,userId,orderId,bankCardNum.getText().toString().trim(),codeNum.getText().toString().trim(),phoneNum.getText().toString().trim(),requestno,channelId);
                }
                else{
                    ToastUtil.showShort(getContext(),"请输入完整信息");
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise touch codeBtn
        // after the activity is gone.
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        super.onDestroy();
    }
    private void useCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//创建媒体存储的动作
        //创建一个文件夹，并且新建一个文件，再用于将图片存进文件夹
        file = new File(getCacheDir().getAbsolutePath() + "/fivecamera/" + System.currentTimeMillis() + ".jpg");
        // The file name uses the current time in milliseconds, so each shot gets its own file.
        // mkdirs creates the fivecamera folder inside the cache dir when it is missing, and the
        // field keeps the file for onActivityResult to read.
        file.getParentFile().mkdirs();
        //通过FileProvider封装文件的uri
        //第一个参数是上下文
        //第二个参数是FileProvider的authority
        //第三个参数是我们新建的file文件
        Uri uriForFile = FileProvider.getUriForFile(this, "com.example.hxx.huifintech.fileprovider", file);
        // This flag lets the camera app read the FileProvider URI. The authority string must match
        // a FileProvider declared for this app, or getUriForFile throws IllegalArgumentException.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //指定图片路径我们通过Intent将文件存进去
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        // Request code 1 here is separate from the permission request code 1, because the two
        // arrive through different callbacks.
        startActivityForResult(intent, 1);//启动
    }
    private void applyWritePermission() {
        //创建一个权限数组
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        //判断是否是android6.0系统版本，如果是，需要动态添加权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //判断有没有对应的权限
            int cameraPermission = ContextCompat.checkSelfPermission(BankCardInformationActivity.this, permissions[0]);
            int writePermission = ContextCompat.checkSelfPermission(BankCardInformationActivity.this, permissions[1]);
            int readPermission = ContextCompat.checkSelfPermission(BankCardInformationActivity.this, permissions[2]);
            //如果有了就调用useCamera相机方法
            if (cameraPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {
                useCamera();
            } else {
                //否则需要手动申请一下权限，使用requestPermissions方法，需要自己重写onRequestPermissionsResult方法
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        } else {
            // Below Android 6.0, permissions are granted at install time, so the camera opens
            // directly.
            useCamera();
        }
    }
    //重写onRequestPermissionsResult方法
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 with all three permissions granted opens the camera. Any other
        // result is told in a toast; the camera icon asks again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //1代表申请的requestCode 要和requestPermissions方法里的一致；授权了就调用useCamera方法，否则提示
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            useCamera();
        } else {
            ToastUtil.showShort(getContext(), "请至权限中心打开本应用的相机访问权限");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //当拍摄照片回来后，把照片压缩并转成Base64字符串，交给识别银行卡号
        if (requestCode == 1 && resultCode == RESULT_OK) {
                // file is the one useCamera created. It is deleted right after decoding, so the
                // only copy left is the scaled bitmap.
                bitmap = zoomImage(file);
                file.delete();
                String imageStr =  imageConversion(bitmap);
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("strImg",imageStr);
                message.setData(bundle);
                message.what = 4;
                handler.sendMessage(message);
        }
    }
    //这里使用base64来转换我们的照片
    private String imageConversion(Bitmap bitmap){
        // JPEG quality 100 keeps the scaled image as sharp as JPEG allows, at the cost of a longer
        // string. Base64.DEFAULT in the return adds a line break every 76 output characters.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        //把bitmap图片压缩成jpeg写入流
        bitmap.compress(Bitmap.CompressFormat.JPEG,100,outputStream);
        try {
            outputStream.flush();
            outputStream.close();
        }catch (IOException e){
            e.printStackTrace();
        }
        //返回字节数组的Base64 编码
        return Base64.encodeToString(outputStream.toByteArray(),Base64.DEFAULT);
    }

    private Bitmap zoomImage(File photoFile){
        BitmapFactory.Options opts = new BitmapFactory.Options();
        //只解析图片尺寸
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoFile.getAbsolutePath(),opts);
        //得到当前图像文件的默认高和宽
        int picHeight = opts.outHeight;
        int picWidth = opts.outWidth;
        //取较小的边计算缩放比例
        int min = Math.min(picHeight,picWidth);
        int zoom = 0;
        // For a short side over 100 px, the factor is the short side divided by 300 and truncated:
        // 3000 gives 10, 600 gives 2, and 250 gives 0. BitmapFactory treats any inSampleSize below
        // 1 as 1, so pictures from 101 to 299 px decode at full size.
        if(min>100){
            zoom = (int)(min/300.0f);
        }
        else{
            // Pictures with a short side of 100 px or less are halved, so 80 px becomes 40 px.
            zoom=2;
        }
        //按缩放比例解析整张图片
        opts.inJustDecodeBounds = false;
        // The decoder may round the factor down to a power of two, so 10 can behave like 8.
        opts.inSampleSize=zoom;
        return BitmapFactory.decodeFile(photoFile.getAbsolutePath(),opts);
    }
    // 验证码倒计时  参数按顺序为 ：总时长（millisInFuture） ，回调间隔（countDownInterval）
    public class CountTimer extends CountDownTimer {
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // Puts the button back in its clickable red "resend" state once the countdown ends.
            codeBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.extrude_red));
            codeBtn.setTextSize(12);
            codeBtn.setText("重新发送");
            codeBtn.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips UI updates while the activity is finishing, for example after a successful
            // change.
            if (!isFinishing()) {
                Log.i("millisUntilFinished", Math.round((double) millisUntilFinished) + "");
                // millisUntilFinished is usually a little under the whole second. For example,
                // 58990 ms rounds to 59s, where truncation would show 58s.
                int count = (int) Math.round(millisUntilFinished / 1000.0);
                codeBtn.setText(String.valueOf(count) + "s后重新发送");
                // Disabling the button on each tick keeps it unclickable for the whole countdown;
                // onFinish re-enables it.
                codeBtn.setClickable(false);
                codeBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray));
            }
        }
    }
    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        // Both presenters must exist before any click or photo result, because the handler and
        // onClick call them directly.
        bankCardNumberPresenter = new BankCardNumberPresenter();
        bankCardChangePresenter = new BankCardChangePresenter();
        basePresenterList.add(bankCardNumberPresenter);
        basePresenterList.add(bankCardChangePresenter);
        return basePresenterList;
    }

    @Override
    public void setBankCardNumberData(List<BankCardDataRes.BankCardsBean> cardsBeans) {
        if(cardsBeans!=null&&cardsBeans.size()>0){
            // Only the first recognised card is used; a null or empty list leaves the field
            // unchanged.
            bankCardNumber = cardsBeans.get(0).getNumber();
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void setCodeData(CardChangeCodeRes.DataBean dataBean) {
        // The countdown starts only when TextUtil.noEmpty accepts the returned requestno, so a
        // failed request leaves the button clickable.
        if(dataBean!=null && TextUtil.noEmpty(dataBean.getRequestno())){
            requestno = dataBean.getRequestno();
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void setBankCardChangeData(ChangeBankRes changeBankRes) {
        // Any non-null reply counts as success; a null one leaves the page open with no message.
        if(changeBankRes!=null){
            handler.sendEmptyMessage(1);
        }
    }
}
