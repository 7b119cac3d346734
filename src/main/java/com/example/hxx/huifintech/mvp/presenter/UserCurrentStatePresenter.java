/*
 * Fetches the current state of a user's order and passes it to a UserCurrentStateViewInf view.
 * getUserCurrentStateData builds a UserOrderCollectiveReq from userId and orderId, serializes it
 * with fastjson, and sends it to the URL under code "10005". The reply arrives as a
 * PerfectInformationRes.DataBean. Each CallBack method touches the view only while the view is
 * attached to the given activity.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.UserOrderCollectiveReq;
import com.example.hxx.huifintech.bean.res.PerfectInformationRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.UserCurrentStateModel;
import com.example.hxx.huifintech.mvp.viewinf.UserCurrentStateViewInf;
import com.example.hxx.huifintech.util.TextUtil;

public class UserCurrentStatePresenter extends BasePresenter<UserCurrentStateViewInf> {
    /**
     * 用户订单现有状态
     *
     */
    public void getUserCurrentStateData(Activity activity, String userId, String orderId) {

        // If the view is not attached, the method returns before showing loading or sending
        // anything.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }


        UserOrderCollectiveReq reqBean = new UserOrderCollectiveReq();
        // A userId equal to "userNull" is not copied; userId must not be null, since equals is
        // called on it.
        if (!userId.equals("userNull")) {
            reqBean.setUserId(userId);
        }
        // orderId always gets a value: a null or empty argument is replaced by "", so the request
        // is still sent without an order.
        if(TextUtil.noEmpty(orderId)) {
            reqBean.setOrderId(orderId);
        }else{
            reqBean.setOrderId("");
        }

        String jsonParam = JSON.toJSONString(reqBean);

        DataModel.request(UserCurrentStateModel.class)
                .params()
                .execute(new CallBack<PerfectInformationRes.DataBean>() {
                    @Override
                    public void onSuccess(PerfectInformationRes.DataBean responseBean) {
                        if (isViewAttached(activity)) {
                            getView().setUserCurrentStateViewData(responseBean);
                        }
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    // onFailure hides the loading indicator before showing the failure, and
                    // onComplete hides it as well.
                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    // onNoData and the message-bearing onBackFailure do nothing here; only the
                    // no-argument back failure reaches the view.
                    @Override
                    public void onNoData() {
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onBackFailure(String ret_msg) {

                    }

                }, jsonParam, Urls.getUrlByCode().get("10005"));
    }
}
