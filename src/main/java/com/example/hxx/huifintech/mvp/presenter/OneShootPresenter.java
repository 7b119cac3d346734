/*
 * Drives the identity screen's two server calls, reading saved identity data and submitting the
 * form. Each method builds a request object from whichever arguments are present, serializes it to
 * JSON with fastjson and sends it through DataModel with the model class that parses the answer
 * and the address that Urls maps to its code. The results come back through CallBack methods, and
 * each one reaches the view only while isViewAttached(activity) holds, so a screen that has gone
 * is never touched. Loading is shown before the request and hidden on failure or completion.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.OneShootReq;
import com.example.hxx.huifintech.bean.req.UserCollectiveReq;
import com.example.hxx.huifintech.bean.res.OneShootRes;
import com.example.hxx.huifintech.bean.res.PersonalDetailsRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.IdentityInformationModel;
import com.example.hxx.huifintech.mvp.model.SubmitIdentityInformationModel;
import com.example.hxx.huifintech.mvp.viewinf.OneShootViewInf;
import com.example.hxx.huifintech.util.TextUtil;

/**
 * 功能描述：身份信息查询 / 提交Presenter
 */
public class OneShootPresenter extends BasePresenter<OneShootViewInf> {

    /**
     * 身份信息查询
     *
     * Loads the saved identity information (code "10012") and hands its data to
     * setIdentityInformationData.
     */
    public void getIdentityInformationData(final Activity activity, String userId) {
        // Returns before any request is built when the view is not attached, so nothing is sent
        // for a screen that has gone.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        // The request carries only a user id; with no usable id the object is serialized with that
        // field never set.
        UserCollectiveReq userCollectiveReq = new UserCollectiveReq();
        // "userNull" means no user and leaves the field unset.
        if (TextUtil.noEmpty(userId) && !userId.equals("userNull")) {
            userCollectiveReq.setUserId(userId);
        }

        String jsonParams = JSON.toJSONString(userCollectiveReq);
        // IdentityInformationModel fixes the onSuccess type to PersonalDetailsRes.DataBean, and
        // the address is the one Urls.getUrlByCode() maps to "10012".
        DataModel.request(IdentityInformationModel.class)
                .params()
                .execute(new CallBack<PersonalDetailsRes.DataBean>() {
                    @Override
                    public void onSuccess(PersonalDetailsRes.DataBean dataBean) {
                        // Each callback repeats the attachment check before getView(), since the
                        // view may have detached between the request and the answer.
                        if (isViewAttached(activity)) {
                            getView().setIdentityInformationData(dataBean);
                        }
                    }

                    @Override
                    public void onNoData() {
                        // Nothing saved yet: the form keeps what it has.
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
                }, jsonParams, Urls.getUrlByCode().get("10012"));
    }

    /**
     * 身份信息提交
     *
     * Saves the identity information (code "10013"). The arguments come in the order the
     * identity screen passes them: product type, merchant (institution) id, user id, order id,
     * then the fields of the form.
     */
    public void getSubmitIdentityInformationData(final Activity activity, String productType, String merchantId,
                                                 String userId, String orderId, String name, String idNum,
                                                 String idNumValidDate, String cardNum, String phone) {
        // Same early return as the query: a detached view means no request and no loading
        // indicator.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        // Every field is optional: a null or empty argument leaves its field unset rather than
        // sending an empty value.
        OneShootReq oneShootReq = new OneShootReq();
        if (TextUtil.noEmpty(productType)) {
            oneShootReq.setProductType(productType);
        }
        // The values "eduIdNull", "userNull" and "orderIdNull" mean absent and leave their fields
        // unset, as an empty value does.
        if (TextUtil.noEmpty(merchantId) && !merchantId.equals("eduIdNull")) {
            oneShootReq.setMerchantId(merchantId);
        }
        if (TextUtil.noEmpty(userId) && !userId.equals("userNull")) {
            oneShootReq.setUserId(userId);
        }
        if (TextUtil.noEmpty(orderId) && !orderId.equals("orderIdNull")) {
            oneShootReq.setOrderId(orderId);
        }
        if (TextUtil.noEmpty(name)) {
            oneShootReq.setName(name);
        }
        if (TextUtil.noEmpty(idNum)) {
            oneShootReq.setIdNum(idNum);
        }
        if (TextUtil.noEmpty(idNumValidDate)) {
            oneShootReq.setIdNumValidDate(idNumValidDate);
        }
        if (TextUtil.noEmpty(cardNum)) {
            oneShootReq.setCardNum(cardNum);
        }
        if (TextUtil.noEmpty(phone)) {
            oneShootReq.setPhone(phone);
        }

        // Only the fields that passed their checks above were set, so the JSON reflects exactly
        // those arguments.
        String jsonParams = JSON.toJSONString(oneShootReq);
        // SubmitIdentityInformationModel hands back the whole OneShootRes, so the view receives
        // the full answer, not just a data part, at the address mapped to "10013".
        DataModel.request(SubmitIdentityInformationModel.class)
                .params()
                .execute(new CallBack<OneShootRes>() {
                    @Override
                    public void onSuccess(OneShootRes oneShootRes) {
                        if (isViewAttached(activity)) {
                            getView().setSubmitIdentityInformationData(oneShootRes);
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
                        // This hides the loading indicator on every path that reaches onComplete,
                        // including a success whose answer the view has already received.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }
                }, jsonParams, Urls.getUrlByCode().get("10013"));
    }
}
