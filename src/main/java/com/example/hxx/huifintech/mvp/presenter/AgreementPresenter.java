/*
 * Loads agreement data for an AgreementViewInf through two independent requests: the list of
 * agreements and the content of one agreement. Each method returns early when the view is not
 * attached, shows loading and builds its own request bean. It serializes the bean with fastjson
 * and passes the JSON to DataModel with its own model class and an endpoint looked up by code in
 * Urls.getUrlByCode(). The callbacks hand results to the view and hide loading on failure and on
 * completion, each time only while the view is still attached.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.ContentAgreementReq;
import com.example.hxx.huifintech.bean.req.ShowAgreementReq;
import com.example.hxx.huifintech.bean.res.ContentAgreementRes;
import com.example.hxx.huifintech.bean.res.ShowAgreementRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.AgreementContentModel;
import com.example.hxx.huifintech.mvp.model.AgreementModel;
import com.example.hxx.huifintech.mvp.viewinf.AgreementViewInf;
import com.example.hxx.huifintech.util.TextUtil;

import java.util.List;

public class AgreementPresenter extends BasePresenter<AgreementViewInf> {

    /**
     * eduId and userId must not be null, because equals is called on them. courseOrderId is copied
     * into the request as given, with no check.
     */
    public void getAgreementData(Activity activity, String eduId, String userId,String courseOrderId){
        if (!isViewAttached(activity)){
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        ShowAgreementReq req = new ShowAgreementReq();
        // Unlike userId, the "eduIdNull" marker still sets eduId, to an empty string, so the
        // request always has eduId filled in.
        if (!eduId.equals("eduIdNull")) {//eduIdNull
            req.setEduId(eduId);
        }else{
            req.setEduId("");
        }
        if (!userId.equals("userNull")) {
            req.setUserId(userId);
        }
        req.setCourseOrderId(courseOrderId);
        String json = JSON.toJSONString(req);
        DataModel.request(AgreementModel.class)
                .params()
                .execute(new CallBack<List<ShowAgreementRes.DataBean>>() {
                    @Override
                    public void onSuccess(List<ShowAgreementRes.DataBean> dataBeanList) {
                        if (isViewAttached(activity)) {
                            getView().setAgreementData(dataBeanList);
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

                    // Only onFailure and onComplete call hideLoading. onBackFailure shows its
                    // message and leaves the loading state alone.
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

                },json, Urls.getUrlByCode().get("10002"));
    }

    /**
     * Follows the same flow as getAgreementData with another request bean, model and endpoint.
     * Here eduId is tested with TextUtil.noEmpty, not against a marker string, so the "eduIdNull"
     * marker used above has no special meaning in this method.
     */
    public void getAgreementContentPresenter(Activity activity,String eduId,String userId,String protocolId,String courseOrderId){
        if (!isViewAttached(activity)){
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        ContentAgreementReq req = new ContentAgreementReq();
        if (TextUtil.noEmpty(eduId)){
            req.setEduId(eduId);
        }else{
            req.setEduId("");
        }
        // userId still uses the "userNull" marker and must not be null.
        if (!userId.equals("userNull")) {
            req.setUserId(userId);
        }
        // protocolId is set only when TextUtil.noEmpty accepts it, and otherwise stays unset.
        // eduId in the same case becomes an empty string instead.
        if (TextUtil.noEmpty(protocolId))
            req.setProtocolId(protocolId);
        req.setCourseOrderId(courseOrderId);
        String json = JSON.toJSONString(req);
        DataModel.request(AgreementContentModel.class)
                .params()
                .execute(new CallBack<ContentAgreementRes>() {
                    @Override
                    public void onSuccess(ContentAgreementRes contentAgreementRes) {
                        if (isViewAttached(activity)) {
                            getView().setAgreementContentData(contentAgreementRes);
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

                },json, Urls.getUrlByCode().get("10006"));

    }
}
