/*
 * Logs a user in with a phone number, a verification code and a firm id, and passes the returned
 * LoginRes.DataBean to a LoginViewInf. Like the other presenters, the method checks attachment,
 * shows loading, serializes a LoginReq with fastjson and sends it through DataModel to the
 * endpoint found by code in Urls.getUrlByCode(). Every handler touches the view only while it is
 * attached.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.LoginReq;
import com.example.hxx.huifintech.bean.res.LoginRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.LoginModel;
import com.example.hxx.huifintech.mvp.viewinf.LoginViewInf;
import com.example.hxx.huifintech.util.TextUtil;

public class LoginPresenter extends BasePresenter<LoginViewInf> {
    /**
     * 登陆
     *
     * @param activity
     */
    public void getLoginData(Activity activity, String code, String firmId, String phone) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        LoginReq mLoginReq = new LoginReq();
        // code and phone are set only when TextUtil.noEmpty accepts them, while firmId below is
        // always set, even when empty or null.
        if (TextUtil.noEmpty(code))
            mLoginReq.setCode(code);

        mLoginReq.setFirmId(firmId);

        if (TextUtil.noEmpty(phone))
            mLoginReq.setPhone(phone);


        String reqParams = JSON.toJSONString(mLoginReq);

        DataModel.request(LoginModel.class)
                .params()
                .execute(new CallBack<LoginRes.DataBean>() {
                    @Override
                    public void onSuccess(LoginRes.DataBean model) {
                        // The login data goes to the view unchanged; loading is cleared by
                        // onComplete, not here.
                        if (isViewAttached(activity))
                            getView().setLogin(model);
                    }

                    @Override
                    public void onBackFailure(String msg) {
                        // Login handles both back-end failure forms. With a message, the message
                        // is passed to the view; without one, the view shows its generic back-end
                        // failure.
                        if (isViewAttached(activity))
                            getView().showBackFailure(msg);
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity))
                            getView().showBackFailure();
                    }

                    @Override
                    public void onFailure() {
                        // On a transport failure the loading indicator is hidden together with the
                        // error, so the login screen is not left blocked.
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
                }, reqParams, Urls.getUrlByCode().get("10036"));
    }
}
