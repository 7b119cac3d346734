/*
 * Sends a request to cancel a user's order and reports the outcome to a CancelOrderViewInf. The
 * method checks that the view is attached and shows loading. It then builds a
 * UserOrderCollectiveReq from the arguments, serializes it with fastjson, and passes it to
 * DataModel with the endpoint found under a code in Urls.getUrlByCode(). The CallBack handlers
 * deliver the CancellationRes, a back-end message or a failure to the view, each only while the
 * view is still attached.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.UserOrderCollectiveReq;
import com.example.hxx.huifintech.bean.res.CancellationRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.CancelOrderModel;
import com.example.hxx.huifintech.mvp.viewinf.CancelOrderViewInf;
import com.example.hxx.huifintech.util.TextUtil;

public class CancelOrderPresenter extends BasePresenter<CancelOrderViewInf> {
    /**
     * 用户取消订单
     *
     * @param activity
     */
    public void getCancelOrderData(Activity activity, String userId, String orderId) {
        // Returns before showing loading or sending anything when the view is gone.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        UserOrderCollectiveReq mUserOrderCollectiveReq = new UserOrderCollectiveReq();
        // "userNull" marks a missing user id and leaves the field unset. userId must not be null,
        // or equals throws a NullPointerException before any request is built.
        if (!userId.equals("userNull"))
            mUserOrderCollectiveReq.setUserId(userId);

        // orderId goes in only when TextUtil.noEmpty accepts it. With userId "userNull" and an
        // empty orderId, the request carries neither field.
        if (TextUtil.noEmpty(orderId))
            mUserOrderCollectiveReq.setOrderId(orderId);

        String reqParams = JSON.toJSONString(mUserOrderCollectiveReq);
        DataModel.request(CancelOrderModel.class)
                .params()
                .execute(new CallBack<CancellationRes>() {
                    @Override
                    public void onSuccess(CancellationRes model) {
                        if (isViewAttached(activity))
                            getView().setCancelOrderData(model);
                    }

                    @Override
                    public void onBackFailure(String msg) {
                        // The back end's message text is handed to the view so it can be shown to
                        // the user.
                        if (isViewAttached(activity))
                            getView().showBackFailure(msg);
                    }

                    @Override
                    public void onBackFailure() {

                    }

                    @Override
                    public void onFailure() {
                        // Loading is hidden before the error is shown, so the indicator does not
                        // stay up after a transport failure.
                        if (isViewAttached(activity)){
                            getView().hideLoading();
                            getView().showFailure();
                        }

                    }

                    @Override
                    public void onComplete() {
                        // Clears the loading indicator shown at the start of the method.
                        if (isViewAttached(activity))
                            getView().hideLoading();
                    }

                    @Override
                    public void onNoData() {

                    }
                }, reqParams, Urls.getUrlByCode().get("10029"));
    }
}
