/*
 * Asks the back end to send a login verification code for a phone number under a firm id, and
 * tells a LoginCodeViewInf whether the request succeeded. The method checks attachment, shows
 * loading, serializes a LoginCodeReq with fastjson and sends it through DataModel to the endpoint
 * found by code in Urls.getUrlByCode(). Success and a back-end message each map to a dedicated
 * view method, while loading is cleared in onComplete or onFailure.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.LoginCodeReq;
import com.example.hxx.huifintech.bean.res.LoginCodeRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.LoginCodeModel;
import com.example.hxx.huifintech.mvp.viewinf.LoginCodeViewInf;
import com.example.hxx.huifintech.util.TextUtil;

public class LoginCodePresenter extends BasePresenter<LoginCodeViewInf> {
    /**
     * 获取登录验证码
     *
     * @param activity
     */
    public void getLoginCodeData(Activity activity, String firmId, String phone) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        LoginCodeReq mLoginCodeReq = new LoginCodeReq();
        // firmId is set with no check, so a null or empty value goes into the bean as it is,
        // unlike phone, which must pass TextUtil.noEmpty.
        mLoginCodeReq.setFirmId(firmId);
        if (TextUtil.noEmpty(phone))
            mLoginCodeReq.setPhone(phone);

        String reqParams = JSON.toJSONString(mLoginCodeReq);

        DataModel.request(LoginCodeModel.class)
                .params()
                .execute(new CallBack<LoginCodeRes>() {
                    @Override
                    public void onSuccess(LoginCodeRes model) {
                        // The returned LoginCodeRes is not read; success only tells the view that
                        // the code was requested.
                        if (isViewAttached(activity))
                            getView().setLoginCodeData();
                    }

                    @Override
                    public void onBackFailure(String msg) {
                        // A back-end refusal arrives with a message, which the view receives
                        // through setFailureCodeData rather than a generic failure call.
                        if (isViewAttached(activity))
                            getView().setFailureCodeData(msg);
                    }

                    @Override
                    public void onBackFailure() {

                    }

                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)){
                            getView().hideLoading();
                            getView().showFailure();
                        }

                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity))
                            getView().hideLoading();
                    }

                    @Override
                    public void onNoData() {

                    }
                }, reqParams, Urls.getUrlByCode().get("10032"));
    }
}
