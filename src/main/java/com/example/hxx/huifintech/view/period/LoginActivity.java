/*
 * Logs a user in with a phone number and an SMS code, then routes them back to whichever screen
 * asked for the login. Text watchers keep either a gray or a red login button visible, depending
 * on whether the inputs look valid. The code button and the red button call the two presenters
 * created in getPresenter. Those presenters answer through the LoginCodeViewInf and LoginViewInf
 * callbacks, which post numbered messages to handler: 1 after login succeeds, 2 to start the
 * resend countdown, 3 to show an error dialog. The countdown blocks the code button until it ends
 * and is cancelled in onDestroy.
 */
package com.example.hxx.huifintech.view.period;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.LoginRes;
import com.example.hxx.huifintech.mvp.presenter.LoginCodePresenter;
import com.example.hxx.huifintech.mvp.presenter.LoginPresenter;
import com.example.hxx.huifintech.mvp.viewinf.LoginCodeViewInf;
import com.example.hxx.huifintech.mvp.viewinf.LoginViewInf;
import com.example.hxx.huifintech.util.TextUtil;
import com.example.hxx.huifintech.util.ToastUtil;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.util.List;
import java.util.regex.Pattern;

@Route(path = "/app/LoginActivity")
public class LoginActivity extends UIPageActivity implements TextWatcher,View.OnClickListener,LoginCodeViewInf,
        LoginViewInf{
    //输入手机号
    private EditText phoneTxt;
    //输入验证码
    private EditText codeTxt;
    //发送验证码
    private TextView codeBtn;
    //登录
    private TextView loginRedBtn;
    /**
     * Shown in place of the red button while input is incomplete; tapping it never starts a login.
     */
    private TextView loginGrayBtn;
    //关闭
   private ImageView closeImg;
    /**
     * Counts down 59 seconds after a code request succeeds; it is built once in init and started
     * by message 2.
     */
    private CountTimer countTimer;
    //登录逻辑接口
    private LoginPresenter loginPresenter;
    //获取验证码
    private LoginCodePresenter loginCodePresenter;
    /**
     * Error text from the last failed code request, read by iniDiaLog when message 3 shows the
     * dialog.
     */
    private String codeMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.activity_login);
        init();
    }

    private void init(){
        phoneTxt = (EditText) findViewById(R.id.phone_txt);
        phoneTxt.addTextChangedListener(new PhoneTxtWatcher());
        codeTxt = (EditText) findViewById(R.id.code_txt);
        codeTxt.addTextChangedListener(this);
        codeBtn = (TextView) findViewById(R.id.code_btn);
        codeBtn.setOnClickListener(this);
        loginGrayBtn = (TextView) findViewById(R.id.login_gray_btn);
        loginGrayBtn.setOnClickListener(this);
        loginRedBtn = (TextView) findViewById(R.id.login_red_btn);
        loginRedBtn.setOnClickListener(this);
        closeImg = (ImageView) findViewById(R.id.close_img);
        closeImg.setOnClickListener(this);
        //初始化倒计时
        countTimer = new CountTimer(59000,1000);
    }
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1: //登陆成功
                    //用户点击课程支付过来，登陆成公后直接跳入立即填写
                    Bundle coursebundle = getIntent().getBundleExtra("CourseSelect");
                    // Saved with commit before any navigation. The branches below are tested in
                    // order and only the first true one acts: an intent with both personalCenter
                    // and BillActivity set goes to MainActivity with succeed=3.
                    SharedPreferences.Editor edit = getSharedPreferences("phoneTxt", MODE_PRIVATE).edit();
                    edit.putString("phoneTxt",phoneTxt.getText().toString().trim());
                    edit.commit();
                    if (getIntent().getBooleanExtra("tuitionFee",false)){ //首页的直接跳入主界面
                        ARouter.getInstance().build("/app/MainActivity").navigation(getContext());
                    }else if (getIntent().getBooleanExtra("personalCenter",false)){ //个人中心直接跳入主界面
                        ARouter.getInstance().build("/app/MainActivity").withInt("succeed",3).navigation(getContext());
                    }else if (getIntent().getBooleanExtra("SettingActivity",false)){ //信息安全的登陆跳转
                        ARouter.getInstance().build("/app/SettingActivity").navigation(getContext());
                    }else if (getIntent().getBooleanExtra("BillActivity",false)){ //我的账单的登陆跳转
                        ARouter.getInstance().build("/app/BillActivity").navigation(getContext());
                    } else if (getIntent().getBooleanExtra("OrderActivity",false)){ //我的订单的登陆跳转
                        ARouter.getInstance().build("/app/OrderActivity").navigation(getContext());
                    }else if (getIntent().getBooleanExtra("BankCardActivity",false)){ //我的银行卡的登陆跳转
                        // This branch opens no screen; it broadcasts the refresh.main action and
                        // the activity then just finishes.
                        Intent refreshBank = new Intent();
                        refreshBank.setAction("refresh.main");
                        sendBroadcast(refreshBank);
                    }else if (getIntent().getBooleanExtra("RealNameActivity",false)){ //实名认证的登陆跳转
                        ARouter.getInstance().build("/app/RealNameActivity").navigation(getContext());
                    }else if (getIntent().getBooleanExtra("BasicInformationActivity",false)){ //基本信息的登陆跳转
                        ARouter.getInstance().build("/app/BasicInformationActivity").navigation(getContext());
                    }else if (coursebundle != null && coursebundle.getBoolean("ApplyLoanActivity")){ //课程支付跳转
                        ARouter.getInstance().build("/app/ApplyLoanActivity").withBundle("CourseSelect",coursebundle).navigation(getContext());
                    }else if (getIntent().getBooleanExtra("captureActivity",false)){ //设备认证跳转
                        ARouter.getInstance().build("/app/ApplyLoanActivity").withString("captureActivity_orderId",getIntent().
                                getStringExtra("captureActivity_orderId")).navigation(getContext());
                    }
                    // Runs for every outcome, including when no flag matched and nothing was
                    // opened.
                    finish();
                    break;
                case 2:
                    countTimer.start();
                    break;
                case 3:
                    iniDiaLog();
                    break;
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Watches the code field. The red button appears only when the trimmed code has at least
        // four characters and the phone text is a valid number: code 123 keeps the gray button,
        // while 1234 with 13800000000 shows the red one.
        if (!isEmpty(s.toString()) &&codeTxt.getText().toString().trim().length()>=4 &&
               !isEmpty(phoneTxt.getText().toString()) && isPhoneNumber(phoneTxt.getText().toString())){
            loginGrayBtn.setVisibility(View.GONE);
            loginRedBtn.setVisibility(View.VISIBLE);
        }else {
            loginGrayBtn.setVisibility(View.VISIBLE);
            loginRedBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.code_btn:
                //获取验证码，手机号成功调取，请求网络
                String phoneString = phoneTxt.getText().toString().trim();
                if (!isEmpty(phoneString) && isPhoneNumber(phoneString)){
                    // The literal 101 is passed to the presenter unchanged here and in the login
                    // request.
                    loginCodePresenter.getLoginCodeData(this,"101",phoneString);
                }else {
                    ToastUtil.showShort(getContext(),"号码输入格式不正确，请重新输入");
                }
                // Visibility is recomputed here so the buttons match the inputs even when no text
                // changed.
                if (!isEmpty(codeTxt.getText().toString()) && (codeTxt.getText().toString().trim().length()>=4) &&
                        !isEmpty(phoneTxt.getText().toString()) && isPhoneNumber(phoneTxt.getText().toString())){
                    loginGrayBtn.setVisibility(View.GONE);
                    loginRedBtn.setVisibility(View.VISIBLE);
                }else {
                    loginGrayBtn.setVisibility(View.VISIBLE);
                    loginRedBtn.setVisibility(View.GONE);
                }
                break;
            case R.id.close_img:
                finish();
                break;
            // This check only needs a non-blank code; the four-character minimum is enforced by
            // the watchers, which decide when this button is visible.
            case R.id.login_red_btn:
                //号码和验证码有效时请求登录
                if (!isEmpty(phoneTxt.getText().toString()) && isPhoneNumber(phoneTxt.getText().toString()) &&
                        !isEmpty(codeTxt.getText().toString())){
                    loginPresenter.getLoginData(this,codeTxt.getText().toString().trim(),"101",
                            phoneTxt.getText().toString().trim());
                }else {
                    ToastUtil.showShort(getContext(),"请输入正确的号码或验证码");
                }
                break;
            case R.id.login_gray_btn:
                if (!isEmpty(phoneTxt.getText().toString()) && isPhoneNumber(phoneTxt.getText().toString()) &&
                        !isEmpty(codeTxt.getText().toString())){
                    //灰色按钮不发起登录
                }else {
                    ToastUtil.showShort(getContext(),"请输入正确的号码或验证码");
                }
                break;
        }
    }

    private class PhoneTxtWatcher implements TextWatcher{
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
   
         }

         @Override
         public void afterTextChanged(Editable s) {
             // Mirrors the code-field watcher but tests the new phone text s directly, since this
             // fires while the phone field is changing.
             if (!isEmpty(codeTxt.toString()) &&codeTxt.getText().toString().trim().length()>=4 &&
                 !isEmpty(s.toString()) && isPhoneNumber(s.toString())){
                 loginGrayBtn.setVisibility(View.GONE);
                 loginRedBtn.setVisibility(View.VISIBLE);
             }else {
                 loginGrayBtn.setVisibility(View.VISIBLE);
                 loginRedBtn.setVisibility(View.GONE);
             }
         }
     }


    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no later onTick or onFinish touches codeBtn on a
        // destroyed screen.
        if (countTimer != null){
            countTimer.cancel();
            countTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 判断字符串是否为空或只含空白字符
     */
    public static boolean isEmpty(String str){
        // Only space, tab, carriage return and line feed count as blank: two spaces and a tab
        // return true, while " a" returns false at the first non-blank character.
        if (str == null || "".equals(str)){
            return true;
        }else {
            for (int i=0;i<str.length();i++){
                char ch = str.charAt(i);
                if (ch!=' ' && ch!='\t' &&
                        ch!='\r' && ch!='\n'){
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 验证手机号
     */

    public static boolean isPhoneNumber(String phone){
		// Must match the whole string, which means eleven digits starting with 1: 13800000000
		// passes, while the ten-digit 1380000000 fails. No trimming is done, so surrounding spaces
		// also fail.
		return Pattern.matches("(1[0-9][0-9]|15[0-9]|18[0-9])\\d{8}", phone);
    }

    private void iniDiaLog(){
        // Builds the dialog from the identification_photo_dialog layout, reusing its title for the
        // error text and hiding the subtitle.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.identification_photo_dialog,null);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        TextView cancelBtn = (TextView) inflate.findViewById(R.id.cancel_btn);
        TextView titleTxt = (TextView) inflate.findViewById(R.id.title);
        if (codeMessage != null){
            titleTxt.setText(codeMessage);
        }
        TextView sonTitleTxt = (TextView) inflate.findViewById(R.id.son_title);
        sonTitleTxt.setVisibility(View.GONE);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back presses and outside taps leave it open; only the cancel button dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        // setContentView comes after show so the inflated view replaces the alert layout the
        // dialog sets up when shown; the window padding is applied after that.
        dialog.setContentView(inflate);
        window.getDecorView().setPadding(getResources().getDimensionPixelSize(R.dimen.dp_20),
                0,getResources().getDimensionPixelSize(R.dimen.dp_20),0);
    }
    @Override
    public void setLoginCodeData() {
        // A successful code request posts message 2, which starts the countdown on the handler's
        // thread.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void setFailureCodeData(String message) {
        // An empty failure message shows nothing at all; otherwise it is kept in codeMessage
        // before message 3 opens the dialog.
        if (TextUtil.noEmpty(message)){
            codeMessage = message;
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void setLogin(LoginRes.DataBean backBean) {
        // A null result is ignored, leaving the user on this screen. Otherwise userId and the
        // login flag are committed to the login preferences before message 1 runs the redirect.
        if (backBean != null){
            SharedPreferences.Editor editor = getContext().getSharedPreferences("login", MODE_PRIVATE).edit();
            editor.putString("userId",backBean.getUserId());
            editor.putBoolean("login",true);
            editor.commit();
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 内部类，以秒为单位计算时间
     */
    public class CountTimer extends CountDownTimer{
        public CountTimer(long millisInFuture, long countDownInterval) {
            //参数依次为总时长，和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }
        //计时过程
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()){
                //防止计时过程中重复点击
                Log.i("millisUntilFinished",Math.round((double)millisUntilFinished)+"");
                // Seconds are rounded, not truncated: 58990 ms left gives 59. The isFinishing
                // guard above skips these view updates once the activity is closing.
                int millis = (int) Math.round((double)millisUntilFinished/1000);
                codeBtn.setText(millis + "s后重新发送");
                codeBtn.setClickable(false);
                codeBtn.setTextColor(ContextCompat.getColor(getContext(),R.color.common_gray));
            }
        }

        //计时完毕后的方法
        @Override
        public void onFinish() {
            // Restores the red, clickable resend state; this path has no isFinishing check and
            // depends on onDestroy cancelling the timer.
            codeBtn.setTextColor(ContextCompat.getColor(getContext(),R.color.extrude_red));
            codeBtn.setTextSize(12.0f);
            codeBtn.setText("重新发送");
            codeBtn.setClickable(true);
        }
    }
    @Override
    public List<BasePresenter> getPresenter() {
        // Calls the base implementation first, then creates both presenters and adds them to
        // basePresenterList. This is the only place the loginCodePresenter and loginPresenter used
        // in onClick are assigned.
        super.getPresenter();
        loginCodePresenter = new LoginCodePresenter();
        loginPresenter = new LoginPresenter();
        basePresenterList.add(loginCodePresenter);
        basePresenterList.add(loginPresenter);
        return basePresenterList;
    }
}
