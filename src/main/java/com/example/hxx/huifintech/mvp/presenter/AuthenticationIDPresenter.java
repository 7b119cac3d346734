/*
 * Builds an identity-verification submission from up to nine strings, serializes it with fastjson
 * and posts it to the endpoint that Urls maps to code "10050". The outcome goes to the attached
 * AuthenticationIDViewInf. Three id parameters are checked against sentinel strings and the other
 * six against TextUtil.noEmpty, so each field is set only when the caller supplied a usable value.
 * Every callback checks isViewAttached(activity) again before touching the view. The loading
 * indicator shown at the start is hidden in onFailure and onComplete.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.SubmitUserInfoReq;
import com.example.hxx.huifintech.bean.res.SubmitUserInfoRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.SubmitUserInfoModel;
import com.example.hxx.huifintech.mvp.viewinf.AuthenticationIDViewInf;
import com.example.hxx.huifintech.util.TextUtil;

/**
 * 功能描述：认证用户数据存储Presenter
 */
public class AuthenticationIDPresenter extends BasePresenter<AuthenticationIDViewInf> {

    //认证用户数据存储
    public void getSubmitUserInfoData(final Activity activity, String productType,
                                      String merchantId, String orderId, String userId,
                                      String name, String idNum, String idNumValidDateEnd,
                                      String cardNum, String phone) {
        // No request is made and no loading state is shown when no view is attached for this
        // activity.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        SubmitUserInfoReq submitUserInfoReq = new SubmitUserInfoReq();
        if (TextUtil.noEmpty(productType)) {
            submitUserInfoReq.setProductType(productType);
        }

        // merchantId, orderId and userId are checked against sentinel strings instead of an
        // emptiness check. A value equal to "eduIdNull", "orderIdNull" or "userIdNull" leaves that
        // field unset. These three must be non-null, because equals is called on the argument
        // itself.
        if (!merchantId.equals("eduIdNull")) {
            submitUserInfoReq.setMerchantId(merchantId);
        }

        if (!orderId.equals("orderIdNull")) {
            submitUserInfoReq.setOrderId(orderId);
        }

        if (!userId.equals("userIdNull")) {
            submitUserInfoReq.setUserId(userId);
        }


        if (TextUtil.noEmpty(name)) {
            submitUserInfoReq.setName(name);
        }

        if (TextUtil.noEmpty(idNum)) {
            submitUserInfoReq.setIdNum(idNum);
        }

        if (TextUtil.noEmpty(idNumValidDateEnd)) {
            submitUserInfoReq.setIdNumValidDateEnd(idNumValidDateEnd);
        }

        if (TextUtil.noEmpty(cardNum)) {
            submitUserInfoReq.setCardNum(cardNum);
        }

        if (TextUtil.noEmpty(phone)) {
            submitUserInfoReq.setPhone(phone);
        }


        // The request is serialized once, after every optional field has been decided, so a
        // skipped field is simply never set on the bean that fastjson writes.
        String jsonParams = JSON.toJSONString(submitUserInfoReq);
        DataModel.request(SubmitUserInfoModel.class)
                .params()
                .execute(new CallBack<SubmitUserInfoRes>() {
                    @Override
                    public void onSuccess(SubmitUserInfoRes submitUserInfoRes) {
                        // The view may have been detached while the request was in flight, so each
                        // callback checks again before calling getView().
                        if (isViewAttached(activity)) {
                            //加载数据
                            getView().setSubmitUserInfoData(submitUserInfoRes);
                        }
                    }

                    // An empty result is not passed to the view, and this method makes no view
                    // call for it.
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
                        // Unlike the message variant, this failure shows the view's generic
                        // back-failure state.
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // This path hides the loading indicator itself before showing the generic
                        // failure.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Clears the loading indicator that was shown at the start of
                        // getSubmitUserInfoData.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }
                }, jsonParams, Urls.getUrlByCode().get("10050"));
    }
}
