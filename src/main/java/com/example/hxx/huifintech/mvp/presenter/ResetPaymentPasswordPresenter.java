/*
 * Resets the payment password. It puts phone, code, password and user id into a
 * ResetPaymentPassReq, serializes it with fastjson and posts it to the URL for code "10031". The
 * ResetPaymentPassRes reply goes to setResetPaymentPasswordData on a ResetPaymentPasswordViewInf.
 * Loading is shown first, and each callback checks that the view is still attached before using
 * it.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.ResetPaymentPassReq;
import com.example.hxx.huifintech.bean.res.ResetPaymentPassRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.ResetPaymentPasswordModel;
import com.example.hxx.huifintech.mvp.viewinf.ResetPaymentPasswordViewInf;
import com.example.hxx.huifintech.util.TextUtil;

public class ResetPaymentPasswordPresenter extends BasePresenter<ResetPaymentPasswordViewInf> {
    /**
     * userId must not be null, because equals is called on it directly. The literal "userNull"
     * marks an absent user, and in that case the field is left unset. phone, code and password are
     * each set only when TextUtil.noEmpty accepts them.
     */
    public void getResetPaymentPasswordData(Activity activity,String phone,String code, String password,String userId) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        ResetPaymentPassReq resetPaymentPassReq = new ResetPaymentPassReq();
        if(TextUtil.noEmpty(phone)){
            resetPaymentPassReq.setPhone(phone);
        }
        if(TextUtil.noEmpty(code)){
            resetPaymentPassReq.setCode(code);
        }
        if(TextUtil.noEmpty(password)){
            resetPaymentPassReq.setPassword(password);
        }
        if(!userId.equals("userNull")){
            resetPaymentPassReq.setUserId(userId);
        }
        // Fields left unset stay at the bean's defaults, so what fastjson writes for them depends
        // on ResetPaymentPassReq.
        String json = JSON.toJSONString(resetPaymentPassReq);
        DataModel.request(ResetPaymentPasswordModel.class)
                .params()
                .execute(new CallBack<ResetPaymentPassRes>() {
                    @Override
                    public void onSuccess(ResetPaymentPassRes resetPaymentData) {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().setResetPaymentPasswordData(resetPaymentData);
                    }

                    @Override
                    public void onNoData() {

                    }

                    // A server failure with a message is shown through showBackFailure(msg); the
                    // overload without a message does nothing.
                    @Override
                    public void onBackFailure(String msg) {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().showBackFailure(msg);
                    }

                    @Override
                    public void onBackFailure() {
                    }


                    // onFailure hides loading and shows the failure; onComplete only hides
                    // loading.
                    @Override
                    public void onFailure() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showFailure();
                    }

                    @Override
                    public void onComplete() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().hideLoading();
                    }
                }, json, Urls.getUrlByCode().get("10031"));
    }
}
