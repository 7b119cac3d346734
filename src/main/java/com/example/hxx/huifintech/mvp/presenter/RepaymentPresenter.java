/*
 * Requests repayment data for one order and passes the RepaymentPeriodsRes to a RepaymentViewInf.
 * The method shows loading, serializes a RepaymentPeriodsReq with fastjson and posts it to the url
 * the caller supplies, so one presenter serves whichever endpoint the caller points it at.
 * Callbacks check again that the view is attached before using it, since they run after the
 * activity may be gone.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.RepaymentPeriodsReq;
import com.example.hxx.huifintech.bean.res.RepaymentPeriodsRes;
import com.example.hxx.huifintech.mvp.model.RepaymentModel;
import com.example.hxx.huifintech.mvp.viewinf.RepaymentViewInf;
import com.example.hxx.huifintech.util.TextUtil;

public class RepaymentPresenter extends BasePresenter<RepaymentViewInf> {
    /**
     * url is the request's address itself: the callers look it up in Urls, as the code (10025,
     * 10026 or 10027) depends on the kind of repayment.
     */
    public void getSettlementRepaymentData(Activity activity,String url,String orderId, String applseq,String psperdno) {
        // When the view for activity is not attached, nothing is sent and loading is never shown.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        RepaymentPeriodsReq repaymentPeriodsReq = new RepaymentPeriodsReq();
        if(TextUtil.noEmpty(orderId)){
            repaymentPeriodsReq.setOrderId(orderId);
        }
        // applseq and psperdno are set as given, even when null or empty, unlike orderId, which
        // must pass TextUtil.noEmpty first.
        repaymentPeriodsReq.setApplseq(applseq);
        repaymentPeriodsReq.setPsperdno(psperdno);
        String json = JSON.toJSONString(repaymentPeriodsReq);
        DataModel.request(RepaymentModel.class)
                .params()
                .execute(new CallBack<RepaymentPeriodsRes>() {
                    @Override
                    public void onSuccess(RepaymentPeriodsRes repayment) {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().setRepaymentData(repayment);
                    }

                    @Override
                    public void onNoData() {

                    }

                    // A failure message is handed to setRepaymentFailureData rather than to a
                    // generic showBackFailure.
                    @Override
                    public void onBackFailure(String msg) {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().setRepaymentFailureData(msg);
                    }

                    // The failure without a message makes no view call, and loading is not hidden
                    // here.
                    @Override
                    public void onBackFailure() {
                    }

                    // A failed request hides loading before showFailure.
                    @Override
                    public void onFailure() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showFailure();
                    }

                    @Override
                    public void onComplete() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().hideLoading();
                    }
                }, json, url);
    }
}
