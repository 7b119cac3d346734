/*
 * Fetches the bank-card list for a user. It builds a UserCollectiveReq holding only the user id,
 * serializes it with fastjson and requests the endpoint mapped to code "10033" through DataModel.
 * Results, failures and loading state go to BankCardListViewInf, each only while a view is still
 * attached for the given activity.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.UserCollectiveReq;
import com.example.hxx.huifintech.bean.res.CardListRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.BankCardListModel;
import com.example.hxx.huifintech.mvp.viewinf.BankCardListViewInf;

import java.util.List;

/**
 * 功能描述：卡列表页面Presenter
 */
public class BankCardListPresenter extends BasePresenter<BankCardListViewInf> {

    /**
     * userId must be non-null, since equals is called on it. The sentinel "userNull" does not
     * cancel the call: the request is still sent, just with no user id set.
     */
    public void getBankCardListData(final Activity activity, String userId) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        UserCollectiveReq userCollectiveReq = new UserCollectiveReq();
        if (!userId.equals("userNull")) {
            userCollectiveReq.setUserId(userId);
        }
        String jsonParams = JSON.toJSONString(userCollectiveReq);
        DataModel.request(BankCardListModel.class)
                .params()
                .execute(new CallBack<List<CardListRes.DataBean>>() {
                    @Override
                    public void onSuccess(List<CardListRes.DataBean> dataList) {
                        if (isViewAttached(activity)) {
                            //加载数据
                            getView().setBankCardListData(dataList);
                        }
                    }

                    // Neither a no-data result nor a failure that carries a message reaches the
                    // view. Of the failure callbacks, only the message-less one and onFailure make
                    // view calls.
                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onBackFailure(String message) {

                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Hides loading in this path as well before the generic failure is shown.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Clears the loading indicator that was shown at the start of
                        // getBankCardListData.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }
                }, jsonParams, Urls.getUrlByCode().get("10033"));


    }
}
