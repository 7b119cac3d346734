/*
 * Runs two calls for changing the phone number reserved on a bank card. getCodeData asks the
 * endpoint mapped to code "10034" for a verification code. getBankCardChangeData then submits the
 * change, with a code and a requestNo, to code "10035". Both methods build a request bean from
 * their arguments, serialize it with fastjson and pass it to DataModel. The CallBack they use
 * forwards results to BankCardChangeViewInf only while a view is attached for the given activity.
 * Nothing in this class links the two calls, so the caller must supply the code and requestNo for
 * the second one.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.CardChangeCodeReq;
import com.example.hxx.huifintech.bean.req.ChangeBankReq;
import com.example.hxx.huifintech.bean.res.CardChangeCodeRes;
import com.example.hxx.huifintech.bean.res.ChangeBankRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.BankCardChangeModel;
import com.example.hxx.huifintech.mvp.model.BankCardCodeModel;
import com.example.hxx.huifintech.mvp.viewinf.BankCardChangeViewInf;
import com.example.hxx.huifintech.util.TextUtil;

/**
 * 功能描述：银行卡预留手机号修改Presenter
 */
public class BankCardChangePresenter extends BasePresenter<BankCardChangeViewInf> {
    //银行预留手机号修改请求验证码
    public void getCodeData(final Activity activity, String userId, String orderId,
                            String cardNum, String linkPhone, String channelId) {
        // Returns without a request or a loading indicator when no view is attached for this
        // activity.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        CardChangeCodeReq cardChangeCodeReq = new CardChangeCodeReq();
        // userId is checked against the sentinel "userNull", not the "userIdNull" that
        // AuthenticationIDPresenter checks, so callers must pass the sentinel this method expects.
        // userId must also be non-null because equals is called on it. The other fields are set
        // only when TextUtil.noEmpty accepts them.
        if (!userId.equals("userNull")) {
            cardChangeCodeReq.setUserId(userId);
        }
        if (TextUtil.noEmpty(orderId)) {
            cardChangeCodeReq.setOrderId(orderId);
        }
        if (TextUtil.noEmpty(cardNum)) {
            cardChangeCodeReq.setCardNum(cardNum);
        }
        if (TextUtil.noEmpty(linkPhone)) {
            cardChangeCodeReq.setLinkPhone(linkPhone);
        }
        if (TextUtil.noEmpty(channelId)) {
            cardChangeCodeReq.setChannelId(channelId);
        }

        // Serialized after all optional fields are decided, so a skipped field is never set on the
        // bean that fastjson writes.
        String jsonParams = JSON.toJSONString(cardChangeCodeReq);
        DataModel.request(BankCardCodeModel.class)
                .params()
                .execute(new CallBack<CardChangeCodeRes.DataBean>() {
                    // The callback is typed to CardChangeCodeRes.DataBean, so the view receives
                    // that nested bean rather than a whole CardChangeCodeRes.
                    @Override
                    public void onSuccess(CardChangeCodeRes.DataBean dataBean) {
                        if (isViewAttached(activity)) {
                            //加载数据
                            getView().setCodeData(dataBean);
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

                    // A failure without a message makes no view call here. The message variant
                    // above shows the message.
                    @Override
                    public void onBackFailure() {
                    }

                    // Hides the loading indicator in this path before showing the generic failure.
                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Clears the loading indicator that was shown at the start of getCodeData.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }
                }, jsonParams, Urls.getUrlByCode().get("10034"));

    }

    //修改银行卡预留手机号
    public void getBankCardChangeData(final Activity activity, String userId, String orderId, String cardNum,
                                      String code, String phone, String requestNo, String channelId) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        ChangeBankReq changeBankReq = new ChangeBankReq();
        // Same sentinel rule as getCodeData: "userNull" leaves userId unset, and a null userId
        // throws NullPointerException at equals.
        if (!userId.equals("userNull")) {
            changeBankReq.setUserId(userId);
        }
        if (TextUtil.noEmpty(cardNum)) {
            changeBankReq.setCardNum(cardNum);
        }
        // code and requestNo come only from the caller's arguments. This method does not read them
        // from the earlier getCodeData result.
        if (TextUtil.noEmpty(code)) {
            changeBankReq.setCode(code);
        }
        if (TextUtil.noEmpty(orderId)) {
            changeBankReq.setOrderId(orderId);
        }
        if (TextUtil.noEmpty(phone)) {
            changeBankReq.setPhone(phone);
        }
        if (TextUtil.noEmpty(requestNo)) {
            changeBankReq.setRequestno(requestNo);
        }
        if (TextUtil.noEmpty(channelId)) {
            changeBankReq.setChannelId(channelId);
        }
        String jsonParams = JSON.toJSONString(changeBankReq);
        DataModel.request(BankCardChangeModel.class)
                .params()
                .execute(new CallBack<ChangeBankRes>() {
                    // ChangeBankRes is forwarded whole to the view, unlike getCodeData, which
                    // hands over only a DataBean.
                    @Override
                    public void onSuccess(ChangeBankRes changeBankRes) {
                        if (isViewAttached(activity)) {
                            //加载数据
                            getView().setBankCardChangeData(changeBankRes);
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

                    // As in getCodeData, a failure without a message produces no view call.
                    @Override
                    public void onBackFailure() {
                    }

                    @Override
                    public void onFailure() {
                        // Hides loading here too before the generic failure is shown.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Clears the loading indicator that was shown at the start of
                        // getBankCardChangeData.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }
                }, jsonParams, Urls.getUrlByCode().get("10035"));
    }
}
