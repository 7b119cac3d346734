package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.PaymentVerificationReq;
import com.example.hxx.huifintech.bean.req.UserCollectiveReq;
import com.example.hxx.huifintech.bean.res.PaymentVerificationRes;
import com.example.hxx.huifintech.bean.res.VerifyPaymentRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.PaymentCodeVerifyModel;
import com.example.hxx.huifintech.mvp.model.PaymentCodeWhetherModel;
import com.example.hxx.huifintech.mvp.viewinf.PaymentCodeViewInf;
import com.example.hxx.huifintech.util.TextUtil;

/**
 * 功能描述：支付密码Presenter（是否已设置 / 验证）
 */
public class PaymentCodePresenter extends BasePresenter<PaymentCodeViewInf> {

    /**
     * 是否设置支付密码
     *
     * Asks whether the user has a payment password yet (code "10023"). The whole answer goes to
     * setPaymentCodeWhetherData; its data.isPwdNull is true while there is none.
     */
    public void getPaymentCodeWhetherData(final Activity activity, String userId) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        UserCollectiveReq userCollectiveReq = new UserCollectiveReq();
        // "userNull" means no user and leaves the field unset.
        if (TextUtil.noEmpty(userId) && !userId.equals("userNull")) {
            userCollectiveReq.setUserId(userId);
        }

        String jsonParams = JSON.toJSONString(userCollectiveReq);
        DataModel.request(PaymentCodeWhetherModel.class)
                .params()
                .execute(new CallBack<VerifyPaymentRes>() {
                    @Override
                    public void onSuccess(VerifyPaymentRes verifyPaymentRes) {
                        if (isViewAttached(activity)) {
                            getView().setPaymentCodeWhetherData(verifyPaymentRes);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onBackFailure(String message) {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure(message);
                        }
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Loading is hidden here as well as in onComplete.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }
                }, jsonParams, Urls.getUrlByCode().get("10023"));
    }

    /**
     * 验证支付密码
     *
     * Checks the payment password (code "10024"). password is sent as it comes: the callers
     * already pass the lower-case MD5 hex of what the user typed. A refusal's message goes to
     * setPaymentCodeErrorData.
     */
    public void getPaymentCodeVerifyData(final Activity activity, String userId, String password) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        PaymentVerificationReq paymentVerificationReq = new PaymentVerificationReq();
        // "userNull" means no user and leaves the field unset.
        if (TextUtil.noEmpty(userId) && !userId.equals("userNull")) {
            paymentVerificationReq.setUserId(userId);
        }
        if (TextUtil.noEmpty(password)) {
            paymentVerificationReq.setPassword(password);
        }

        String jsonParams = JSON.toJSONString(paymentVerificationReq);
        DataModel.request(PaymentCodeVerifyModel.class)
                .params()
                .execute(new CallBack<PaymentVerificationRes>() {
                    @Override
                    public void onSuccess(PaymentVerificationRes paymentVerificationRes) {
                        if (isViewAttached(activity)) {
                            getView().setPaymentCodeVerifyData(paymentVerificationRes);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onBackFailure(String message) {
                        // A wrong password comes back with the server's message.
                        if (isViewAttached(activity)) {
                            getView().setPaymentCodeErrorData(message);
                        }
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Loading is hidden here as well as in onComplete.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }
                }, jsonParams, Urls.getUrlByCode().get("10024"));
    }
}
