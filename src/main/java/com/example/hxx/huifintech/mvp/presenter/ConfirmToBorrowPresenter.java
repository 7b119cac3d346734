/*
 * Submits the confirmation of a loan for a course order and passes the ConfirmBorrowRes, or the
 * back end's error message, to a ConfirmToBorrowViewInf. The request carries the course order id,
 * the user id, an authorization value and a password. The flow is an attach check, a loading
 * indicator, a request bean built from the arguments and serialized with fastjson, then an
 * asynchronous DataModel call. Its handlers touch the view only while it is attached.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.ConfirmBorrowReq;
import com.example.hxx.huifintech.bean.res.ConfirmBorrowRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.ConfirmToBorrowModel;
import com.example.hxx.huifintech.mvp.viewinf.ConfirmToBorrowViewInf;
import com.example.hxx.huifintech.util.TextUtil;

public class ConfirmToBorrowPresenter extends BasePresenter<ConfirmToBorrowViewInf> {
    /**
     * 确认借款
     *
     * @param activity
     */
    public void getConfirmToBorrowData(Activity activity, String courseOrderId, String authorization, String userId, String password) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        ConfirmBorrowReq mConfirmBorrowReq = new ConfirmBorrowReq();
        if (TextUtil.noEmpty(courseOrderId))
            mConfirmBorrowReq.setCourseOrderId(courseOrderId);

        // authorization and userId use sentinels: "authorizationNull" or "userNull" leaves the
        // field unset. Both arguments must be non-null, because equals is called on them and a
        // null throws NullPointerException before any request is made.
        if (!authorization.equals("authorizationNull"))
            mConfirmBorrowReq.setAuthorization(authorization);

        if (!userId.equals("userNull"))
            mConfirmBorrowReq.setUserId(userId);

        // courseOrderId and password are checked with TextUtil.noEmpty instead of a sentinel, so
        // an empty value simply leaves the field unset.
        if (TextUtil.noEmpty(password))
            mConfirmBorrowReq.setPassword(password);


        String reqParams = JSON.toJSONString(mConfirmBorrowReq);

        DataModel.request(ConfirmToBorrowModel.class)
                .params()
                .execute(new CallBack<ConfirmBorrowRes>() {
                    @Override
                    public void onSuccess(ConfirmBorrowRes model) {
                        if (isViewAttached(activity))
                            getView().setConfirmToBorrowData(model);
                    }

                    @Override
                    public void onBackFailure(String msg) {
                        // The blank line does not end the if: it still guards the getView() call
                        // below, so the failure message reaches the view only while it is
                        // attached.
                        if (isViewAttached(activity))

                        getView().setConfirmToBorrowFailureData(msg);
                    }

                    @Override
                    public void onBackFailure() {

                    }

                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)){
                            // On a transport failure the indicator is hidden first, then the
                            // generic failure is shown.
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
                }, reqParams, Urls.getUrlByCode().get("10030"));
    }
}
