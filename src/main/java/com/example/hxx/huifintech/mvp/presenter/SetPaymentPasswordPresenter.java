/*
 * Sets a payment password. It builds a SetPaymentReq from user id, password and repassword,
 * serializes it with fastjson and posts it to the URL for code "10038". The SetPaymentRes reply
 * goes to setSetPaymentPasswordData on a SetPaymentPasswordViewInf. As in the other presenters,
 * loading is shown first and each callback checks again that the view is attached.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.SetPaymentReq;
import com.example.hxx.huifintech.bean.res.SetPaymentRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.SetPaymentPasswordModel;
import com.example.hxx.huifintech.mvp.viewinf.SetPaymentPasswordViewInf;

public class SetPaymentPasswordPresenter extends BasePresenter<SetPaymentPasswordViewInf> {
    public void getSetPaymentPasswordData(Activity activity, String userId, String password, String repassword) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        SetPaymentReq setPaymentReq = new SetPaymentReq();
        // userId must not be null, because equals is called on it. The literal "userNull" leaves
        // the field unset, and any other value, empty included, is sent.
        if(!userId.equals("userNull")){
            setPaymentReq.setUserId(userId);
        }
        // password and repassword are copied as given, with no emptiness check and no comparison
        // between them here.
        setPaymentReq.setPassword(password);
        setPaymentReq.setRepassword(repassword);
        String json = JSON.toJSONString(setPaymentReq);
        DataModel.request(SetPaymentPasswordModel.class)
                .params()
                .execute(new CallBack<SetPaymentRes>() {
                    @Override
                    public void onSuccess(SetPaymentRes setPaymentPasswordData) {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().setSetPaymentPasswordData(setPaymentPasswordData);
                    }

                    @Override
                    public void onNoData() {

                    }

                    // The failure with a message is ignored, and only the overload without a
                    // message calls showBackFailure(). This is the reverse of
                    // ResetPaymentPasswordPresenter.
                    @Override
                    public void onBackFailure(String msg) {
                    }

                    @Override
                    public void onBackFailure() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().showBackFailure();
                    }


                    // A failed request hides loading before showing the failure.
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
                }, json, Urls.getUrlByCode().get("10038"));
    }
}
