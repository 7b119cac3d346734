/*
 * Requests early-settlement figures for one plan and passes them to an AmountAlsoViewInf.
 * getAmountAlsoData checks that the view is attached, shows loading, fills an EarlySettlementReq
 * and serializes it with fastjson. It sends the JSON through DataModel with AmountAlsoModel and
 * the endpoint looked up by code in Urls.getUrlByCode(). Success delivers an
 * EarlySettlementRes.DataBean to setAmountAlsoData, and failures and completion update the view
 * only while it stays attached.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.EarlySettlementReq;
import com.example.hxx.huifintech.bean.res.EarlySettlementRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.AmountAlsoModel;
import com.example.hxx.huifintech.mvp.viewinf.AmountAlsoViewInf;
import com.example.hxx.huifintech.util.TextUtil;

public class AmountAlsoPresenter extends BasePresenter<AmountAlsoViewInf> {

    /**
     * Returns before showing loading when the view is not attached, so nothing is sent.
     */
    public void getAmountAlsoData(Activity activity, String authorization, String planId){
        if (!isViewAttached(activity)){
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        EarlySettlementReq req = new EarlySettlementReq();
        // The marker "authorizationNull" leaves authorization unset. It must not be null.
        if (!authorization.equals("authorizationNull")) {
            req.setAuthorization(authorization);
        }
        // planId is set only when TextUtil.noEmpty accepts it. Unlike authorization, it has no
        // marker string and may be null.
        if (TextUtil.noEmpty(planId)){
            req.setPlanId(planId);
        }
        String json = JSON.toJSONString(req);
        DataModel.request(AmountAlsoModel.class)
                .params()
                .execute(new CallBack<EarlySettlementRes.DataBean>() {
                    // Each callback checks attachment again before touching getView(), so a reply
                    // that arrives after the view is detached changes nothing on screen.
                    @Override
                    public void onSuccess(EarlySettlementRes.DataBean dataBean) {
                        if (isViewAttached(activity)) {
                            getView().setAmountAlsoData(dataBean);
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

                    // onFailure hides loading and then shows the failure. onBackFailure only shows
                    // its message, and the overload that takes a message does not touch the view.
                    @Override
                    public void onFailure() {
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

                },json, Urls.getUrlByCode().get("10021"));
    }
}
