/*
 * Lets the user reset the payment password through two dialogs. Tapping the page row opens an SMS
 * dialog whose code button asks LoginCodePresenter to send a code to the saved phone number; a
 * reported success starts a 59-second countdown on that button. Confirming a non-empty code closes
 * it and opens the reset dialog, which sends phone, code, new password and user id to
 * ResetPaymentPasswordPresenter once both entries are six characters and equal. Presenter answers
 * arrive through the view-interface methods, which post numbered messages to one handler: 1 closes
 * the dialog and finishes, 2 shows a failure message, 3 starts the countdown.
 */
package com.example.hxx.huifintech.view.mine.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.ResetPaymentPassRes;
import com.example.hxx.huifintech.mvp.presenter.LoginCodePresenter;
import com.example.hxx.huifintech.mvp.presenter.ResetPaymentPasswordPresenter;
import com.example.hxx.huifintech.mvp.viewinf.LoginCodeViewInf;
import com.example.hxx.huifintech.mvp.viewinf.ResetPaymentPasswordViewInf;
import com.example.hxx.huifintech.util.TextUtil;
import com.example.hxx.huifintech.util.ToastUtil;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.util.List;

@Route(path = "/app/AuthenticationActivity")
public class AuthenticationActivity extends UIPageActivity implements LoginCodeViewInf, ResetPaymentPasswordViewInf {

    private RelativeLayout authenticationLayout;
    private Button codeBtn;

    /**
     * Shared by both dialogs: initDiaLog and resetPaymentPassDiaLog each overwrite it with the
     * dialog they build, and handler message 1 dismisses whichever one it holds.
     */
    private AlertDialog dialog;
    /**
     * Built once in init and reused; started by handler message 3 and cancelled in onDestroy.
     */
    private CountTimer countTimer;

    /**
     * Failure text saved by setFailureCodeData for handler message 2 to show, since the message
     * itself carries only a number.
     */
    private String message;
    private String userId;

    private LoginCodePresenter loginCodePresenter;
    private ResetPaymentPasswordPresenter resetPaymentPasswordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.identification));
        setContentViewItem(R.layout.activity_authentication);
        init();
    }

    private void init() {
        authenticationLayout = (RelativeLayout) findViewById(R.id.authentication_layout);
        authenticationLayout.setOnClickListener(this);
        // 59000 ms with 1000 ms ticks gives about 59 ticks, counting the button down from 59
        // seconds.
        countTimer = new CountTimer(59000, 1000);
        SharedPreferences preferences = getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        // "userNull" is used as the id when none is saved; the id is only read when the reset
        // request is sent.
        userId = preferences.getString("userId", "userNull");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.authentication_layout:
                initDiaLog();
                break;
        }
    }

    @SuppressLint("ResourceType")
    private void initDiaLog() {
        // The phone number comes from a different preferences file, "phoneTxt", than the user id,
        // and "phoneNull" marks it as missing.
        final SharedPreferences sharedPreferences = getSharedPreferences("phoneTxt", Context.MODE_PRIVATE);
        final String phoneTxt = sharedPreferences.getString("phoneTxt", "phoneNull");
        // Takes characters 8 to 11, the last four of an 11-character number: for 12345678901 the
        // tail is 8901. Shorter values give an empty tail, so substring cannot throw.
        String phoneTail = phoneTxt.length() >= 11 ? phoneTxt.substring(7, 11) : "";
        View view = LayoutInflater.from(getContext()).inflate(R.layout.code_dialog, null);
        dialog = new AlertDialog.Builder(getContext()).create();
        Window window = dialog.getWindow();
        //消除边框
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        final TextView titleMainHeading = (TextView) view.findViewById(R.id.title_main_heading);
        final TextView titleViceHeading = (TextView) view.findViewById(R.id.title_vice_heading);
        final EditText verificationCode = (EditText) view.findViewById(R.id.verification_code_txt);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        final TextView confirmBtn = (TextView) view.findViewById(R.id.confirm_btn);
        verificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Grey confirm text marks a code that is blank after trimming, red a typed one;
                // the confirm click checks the same condition itself.
                if (s.toString().trim().equals("")) {
                    confirmBtn.setTextColor(getResources().getColor(R.color.common_gray));
                } else {
                    confirmBtn.setTextColor(getResources().getColor(R.color.extrude_red));
                }
            }
        });
        codeBtn = (Button) view.findViewById(R.id.code_btn);
        titleMainHeading.setText(getString(R.string.sms_verification));
        // Without a saved number the subtitle keeps its layout text; a short number still shows
        // the subtitle, with an empty tail.
        if (!phoneTxt.equals("phoneNull")) {
            titleViceHeading.setText(getString(R.string.handset_tail_number) + phoneTail +
                    getString(R.string.verification_code_received));
        }

        codeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends "101" and the stored phone text, which may be "phoneNull"; success comes
                // back in setLoginCodeData, failure in setFailureCodeData.
                loginCodePresenter.getLoginCodeData((Activity) getContext(), "101", phoneTxt);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank code keeps the dialog open with no message; otherwise the trimmed code
                // is carried into the reset dialog and sent later with the new password.
                if (!verificationCode.getText().toString().trim().equals("")) {
                    dialog.dismiss();
                    resetPaymentPassDiaLog(phoneTxt, verificationCode.getText().toString().trim());
                }
            }
        });
        // Not cancelable, so the back key and outside taps leave it open; only cancel or confirm
        // closes it.
        dialog.setCancelable(false);
        dialog.show();
        // Clearing this flag after show lets the EditText inside the AlertDialog bring up the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //添加布局
        dialog.setContentView(view);
        // Adds dp_20 of padding on the left and right of the dialog window, with none at top and
        // bottom.
        window.getDecorView().setPadding(getResources().getDimensionPixelSize(R.dimen.dp_20), 0,
                getResources().getDimensionPixelSize(R.dimen.dp_20), 0);
    }

    //重置支付密码
    private void resetPaymentPassDiaLog(final String phoneTxt, final String verificationCode) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.reset_payment_pass_dialog, null);
        // The dialog field now holds this dialog (the code dialog is already dismissed), so a
        // successful reset closes it before the page finishes.
        dialog = new AlertDialog.Builder(getContext()).create();
        Window window = dialog.getWindow();
        //消除边框
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        final EditText againPasswordTxt = (EditText) view.findViewById(R.id.again_password_txt);
        final EditText passwordTxt = (EditText) view.findViewById(R.id.password_txt);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        final TextView confirmBtn = (TextView) view.findViewById(R.id.confirm_btn);
        againPasswordTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher also reads the other field, so confirm turns red only when both
                // password fields hold non-blank text.
                if (passwordTxt.getText().toString().trim().equals("") || s.toString().trim().equals("")) {
                    confirmBtn.setTextColor(getResources().getColor(R.color.common_gray));
                } else {
                    confirmBtn.setTextColor(getResources().getColor(R.color.extrude_red));
                }
            }
        });
        passwordTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the watcher above, so the colour is right whichever field is typed
                // last.
                if (againPasswordTxt.getText().toString().trim().equals("") || s.toString().trim().equals("")) {
                    confirmBtn.setTextColor(getResources().getColor(R.color.common_gray));
                } else {
                    confirmBtn.setTextColor(getResources().getColor(R.color.extrude_red));
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                dialog.dismiss();
            }
        });
        // Both entries must be exactly six characters after trimming and equal: "123456" twice
        // passes, while "12345" twice fails the length check. Every failure shows the same
        // mismatch toast.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                if (againPasswordTxt.getText().toString().trim().length() == 6 && passwordTxt.getText().toString().trim().length() == 6
                        && againPasswordTxt.getText().toString().trim().equals(passwordTxt.getText().toString().trim())) {
                    // The request carries phone, SMS code, new password and user id; the dialog
                    // stays open until handler message 1 closes it.
                    resetPaymentPasswordPresenter.getResetPaymentPasswordData((Activity) getContext(), phoneTxt, verificationCode,
                            againPasswordTxt.getText().toString().trim(), userId);
                } else {
                    ToastUtil.showShort(getContext(), R.string.two_passwords_do_not_match);
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //添加布局
        dialog.setContentView(view);
        window.getDecorView().setPadding(getResources().getDimensionPixelSize(R.dimen.dp_20), 0,
                getResources().getDimensionPixelSize(R.dimen.dp_20), 0);
    }

    @Override
    protected void onDestroy() {

        // Cancelling stops further ticks after the page is gone, since onTick writes to codeBtn.
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public List<BasePresenter> getPresenter() {
        // Creates both presenters and adds them to the base list; the dialogs' click handlers call
        // these fields.
        super.getPresenter();
        loginCodePresenter = new LoginCodePresenter();
        resetPaymentPasswordPresenter = new ResetPaymentPasswordPresenter();
        basePresenterList.add(loginCodePresenter);
        basePresenterList.add(resetPaymentPasswordPresenter);
        return basePresenterList;
    }

    @Override
    public void setLoginCodeData() {
        // A sent code posts message 3, so the countdown starts on the handler's thread.
        handler.sendEmptyMessage(3);
    }

    @Override
    public void setFailureCodeData(String message) {
        // Empty messages are dropped, so a failure without text shows no toast.
        if (TextUtil.noEmpty(message)) {
            this.message = message;
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void setResetPaymentPasswordData(ResetPaymentPassRes resetPaymentPassRes) {
        // Any non-null response counts as success; its contents are not read.
        if (resetPaymentPassRes != null) {
            handler.sendEmptyMessage(1);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Dismisses the reset dialog held in the field.
                    dialog.dismiss();
                    ToastUtil.showShort(getContext(), R.string.reset_payment_password_successfully);
                    finish();
                    break;
                case 2:
                    ToastUtil.showShort(getContext(), message);
                    break;
                case 3:
                    countTimer.start();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Drives the resend button. While counting, each tick shows the remaining seconds and disables
     * the button; on finish it restores red "send again" text and makes the button clickable
     * again.
     */
    public class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks that arrive once the page is finishing change nothing.
            if (!isFinishing()) {

                Log.i("millisUntilFinished", Math.round((double) millisUntilFinished) + "");
                // Rounds to the nearest second rather than truncating, since ticks arrive a few ms
                // late: 58,990 ms left gives round(58.99) = 59, where truncation would show 58.
                int seconds = (int) Math.round((double) millisUntilFinished / 1000);
                codeBtn.setText(String.valueOf(seconds) + getString(R.string.s_send_again));
                codeBtn.setClickable(false);
                codeBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray));
            }
        }

        @Override
        public void onFinish() {
            codeBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.extrude_red));
            // setTextSize takes scaled pixels, so this sets the button to 12sp.
            codeBtn.setTextSize(12);
            codeBtn.setText(getString(R.string.send_again));
            codeBtn.setClickable(true);
        }
    }
}
