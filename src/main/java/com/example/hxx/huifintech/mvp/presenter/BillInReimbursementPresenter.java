/*
 * Loads a list of bill records for a user and bill type. It builds a BillReq, serializes it with
 * fastjson and requests the endpoint mapped to code "10020". BillRepaymentHistoryPresenter uses
 * the same code, but through its own model class and with a different list bean type. Here the
 * list is parsed as NowadaysRes.DataBean.BillListBean and handed to BillInReimbursementViewInf. An
 * empty result goes to a separate no-data view method, and every view call checks
 * isViewAttached(activity) first.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.BillReq;
import com.example.hxx.huifintech.bean.res.NowadaysRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.BillInReimbursementModel;
import com.example.hxx.huifintech.mvp.viewinf.BillInReimbursementViewInf;
import com.example.hxx.huifintech.util.TextUtil;

import java.util.List;

/**
 * 功能描述：待还/逾期还 账单记录Presenter
 */
public class BillInReimbursementPresenter extends BasePresenter<BillInReimbursementViewInf> {


    /**
     * Returns before any loading indicator or request when no view is attached for this activity.
     */
    public void getBillInReimbursementData(final Activity activity, String billType, String userId) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        BillReq billNowadaysReq = new BillReq();
        // billType is set only when TextUtil.noEmpty accepts it, so a rejected value sends the
        // request with no bill type at all.
        if (TextUtil.noEmpty(billType)) {
            billNowadaysReq.setBillType(billType);
        }

        // userId must be non-null because equals is called on it. The sentinel "userNull" leaves
        // the field unset.
        if (!userId.equals("userNull")) {
            billNowadaysReq.setUserId(userId);
        }
        String jsonParams = JSON.toJSONString(billNowadaysReq);
        DataModel.request(BillInReimbursementModel.class)
                .params()
                .execute(new CallBack<List<NowadaysRes.DataBean.BillListBean>>() {
                    @Override
                    public void onSuccess(List<NowadaysRes.DataBean.BillListBean> billListBeanList) {
                        // The typed list is passed straight to the view. This presenter does no
                        // filtering or sorting.
                        if (isViewAttached(activity)) {
                            //加载数据
                            getView().setBillInReimbursementData(billListBeanList);
                        }
                    }

                    // An empty result is routed to setNoBillInReimbursementData instead of the
                    // data method.
                    @Override
                    public void onNoData() {
                        if (isViewAttached(activity)) {
                            getView().setNoBillInReimbursementData();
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
                        // getBillInReimbursementData.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }
                }, jsonParams, Urls.getUrlByCode().get("10020"));
    }
}
