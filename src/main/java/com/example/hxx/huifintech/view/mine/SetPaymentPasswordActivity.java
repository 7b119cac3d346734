/*
 * Lets the user set a six-character payment password: the two fields must match before the
 * presenter is asked to save it, and a non-null reply closes the page. The presenter is created in
 * getPresenter and added to the base class's list, and onClick relies on that having happened
 * first. The reply becomes a message on the handler, which finishes the activity.
 */
package com.example.hxx.huifintech.view.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.SetPaymentRes;
import com.example.hxx.huifintech.mvp.presenter.SetPaymentPasswordPresenter;
import com.example.hxx.huifintech.mvp.viewinf.SetPaymentPasswordViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.util.List;

/**
 * 设置支付密码
 */
@Route(path = "/app/SetPaymentPasswordActivity")
public class SetPaymentPasswordActivity extends UIPageActivity implements SetPaymentPasswordViewInf{
    private EditText setPasswordEdit,confirmPasswordEdit;
    private Button accomplishBtn;
    private String userId;
    private SetPaymentPasswordPresenter setPaymentPasswordPresenter;
    /**
     * The handler is created while the activity is constructed, so it is bound to the main
     * thread's looper. Code 1 is the only message it acts on.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                finish();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.set_payment_password));
        setContentViewItem(R.layout.activity_set_payment_password);
        init();
    }
    private void init(){
        setPasswordEdit = (EditText)findViewById(R.id.set_password_edit);
        confirmPasswordEdit = (EditText)findViewById(R.id.confirm_password_edit);
        accomplishBtn = (Button)findViewById(R.id.accomplish_btn);
        accomplishBtn.setOnClickListener(this);
        // If no userId was saved under the login preferences, the literal "userNull" is what gets
        // sent to the presenter.
        userId = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("userId", "userNull");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.accomplish_btn){
            // Both values are compared after trim, so " 123456" and "123456" pass. "12345", or two
            // different six-character strings, do nothing and show no message.
            if(setPasswordEdit.getText().toString().trim().length()==6&&confirmPasswordEdit.getText().toString().trim().length()==6&&confirmPasswordEdit.getText().toString().trim().equals(setPasswordEdit.getText().toString().trim())){
                setPaymentPasswordPresenter.getSetPaymentPasswordData(this,userId,setPasswordEdit.getText().toString().trim(),confirmPasswordEdit.getText().toString().trim());
            }
        }
    }

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        setPaymentPasswordPresenter = new SetPaymentPasswordPresenter();
        basePresenterList.add(setPaymentPasswordPresenter);
        return basePresenterList;
    }

    @Override
    public void setSetPaymentPasswordData(SetPaymentRes setPaymentRes) {
        if(setPaymentRes!=null){
            handler.sendEmptyMessage(1);
        }
    }
}
