/*
 * Fetches the account balance for one user and hands it to an AccountBalanceViewInf.
 * getAccountBalanceData shows loading, fills a CheckAccountReq and serializes it with fastjson. It
 * then passes that JSON, the endpoint looked up by code in Urls.getUrlByCode() and a callback to
 * DataModel through AccountBalanceModel. The callback sends success, back failure and failure to
 * the view, and does so only while the view is still attached for the given activity.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.CheckAccountReq;
import com.example.hxx.huifintech.bean.res.CheckAccountRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.AccountBalanceModel;
import com.example.hxx.huifintech.mvp.viewinf.AccountBalanceViewInf;

public class AccountBalancePresenter extends BasePresenter<AccountBalanceViewInf> {

    /**
     * Returns at once when the view is not attached to activity, so no loading is shown and no
     * request is sent.
     */
    public void getAccountBalanceData(Activity activity, String userId){
        if (!isViewAttached(activity)){
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        CheckAccountReq req = new CheckAccountReq();
        // userId must not be null, because equals is called on it. The marker "userNull" leaves
        // the request's user id unset, and any other value, even an empty string, is set.
        if (!userId.equals("userNull")) {
            req.setUserid(userId);
        }
        String json = JSON.toJSONString(req);
        DataModel.request(AccountBalanceModel.class)
                .params()
                .execute(new CallBack<CheckAccountRes.DataBean>() {
                    @Override
                    public void onSuccess(CheckAccountRes.DataBean dataBean) {
                        if (isViewAttached(activity)) {
                            getView().setAccountBalanceData(dataBean);
                        }
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onFailure() {
                        // On failure, loading is hidden here as well as in onComplete, and then
                        // the failure is shown. onBackFailure shows its message without hiding
                        // loading.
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

                    @Override
                    public void onBackFailure(String message) {

                    }

                },json, Urls.getUrlByCode().get("10037"));
    }
}
