/*
 * Loads a user's repayment-history bill list. It builds a BillReq from a bill type and a user id,
 * serializes it with fastjson and requests the endpoint mapped to code "10020".
 * BillInReimbursementPresenter sends the same request shape to that code. This class differs in
 * its model class, in parsing the list as RecordRes.DataBean.BillListBean and in the view methods
 * it calls. Every view call checks isViewAttached(activity) first.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.BillReq;
import com.example.hxx.huifintech.bean.res.RecordRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.BillRepaymentHistoryModel;
import com.example.hxx.huifintech.mvp.viewinf.BillRepaymentHistoryViewInf;
import com.example.hxx.huifintech.util.TextUtil;

import java.util.List;

/**
 * 功能描述：历史账单记录Presenter
 */
public class BillRepaymentHistoryPresenter extends BasePresenter<BillRepaymentHistoryViewInf> {


    public void getBillRepaymentHistoryData(final Activity activity, String billType, String userId) {
        // Returns before any loading indicator or request when no view is attached for this
        // activity.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        BillReq billReq = new BillReq();
        // billType is set only when TextUtil.noEmpty accepts it, so a rejected value sends the
        // request with no bill type.
        if (TextUtil.noEmpty(billType)) {
            billReq.setBillType(billType);
        }

        // userId must be non-null because equals is called on it. The sentinel "userNull" leaves
        // the field unset but still sends the request.
        if (!userId.equals("userNull")) {
            billReq.setUserId(userId);
        }
        String jsonParams = JSON.toJSONString(billReq);
        DataModel.request(BillRepaymentHistoryModel.class)
                .params()
                .execute(new CallBack<List<RecordRes.DataBean.BillListBean>>() {
                    @Override
                    public void onSuccess(List<RecordRes.DataBean.BillListBean> billListBeanList) {
                        // The typed list goes to the view unchanged, with no filtering or sorting
                        // here.
                        if (isViewAttached(activity)) {
                            //加载数据
                            getView().setBillRepaymentHistoryData(billListBeanList);
                        }
                    }

                    @Override
                    public void onNoData() {
                        // An empty result is routed to setNoBillRepaymentHistoryData instead of
                        // the data method.
                        if (isViewAttached(activity)) {
                            getView().setNoBillRepaymentHistoryData();
                        }
                    }

                    // A failure that carries a message produces no view call. Only the
                    // message-less variant shows a back failure.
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
                        // Hides loading in this path before showing the generic failure.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Clears the loading indicator that was shown at the start of
                        // getBillRepaymentHistoryData.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }
                }, jsonParams, Urls.getUrlByCode().get("10020"));

    }
}
