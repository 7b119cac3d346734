package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.OperatorCertificationReq;
import com.example.hxx.huifintech.bean.res.OperatorCertificationRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.OperatorsCertificationModel;
import com.example.hxx.huifintech.mvp.viewinf.OperatorsCertificationViewInf;
import com.example.hxx.huifintech.util.TextUtil;

/**
 * 功能描述：运营商认证Presenter
 */
public class OperatorsCertificationPresenter extends BasePresenter<OperatorsCertificationViewInf> {

    /**
     * 运营商认证
     *
     * Asks for the address of the carrier-certification page (code "10018"). returnUrl is where
     * that page sends the user back when it is done.
     */
    public void getOperatorsCertificationData(final Activity activity, String userId, String returnUrl) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        OperatorCertificationReq operatorCertificationReq = new OperatorCertificationReq();
        // "userNull" means no user and leaves the field unset.
        if (TextUtil.noEmpty(userId) && !userId.equals("userNull")) {
            operatorCertificationReq.setUserId(userId);
        }
        if (TextUtil.noEmpty(returnUrl)) {
            operatorCertificationReq.setReturnUrl(returnUrl);
        }

        String jsonParams = JSON.toJSONString(operatorCertificationReq);
        DataModel.request(OperatorsCertificationModel.class)
                .params()
                .execute(new CallBack<OperatorCertificationRes.DataBean>() {
                    @Override
                    public void onSuccess(OperatorCertificationRes.DataBean dataBean) {
                        if (isViewAttached(activity)) {
                            getView().setOperatorsCertificationData(dataBean);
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
                }, jsonParams, Urls.getUrlByCode().get("10018"));
    }
}
