/*
 * Drives a screen that loads the questions for an order and then uploads a recorded answer to one
 * question. Each method first checks that the activity's view is attached and shows a loading
 * indicator. It then fills a request bean from the non-empty arguments, serializes it to JSON with
 * fastjson, and sends it through DataModel to an endpoint looked up by code in
 * Urls.getUrlByCode(). Results and errors come back through an anonymous CallBack whose handlers
 * check attachment again before touching the view, because the answer can arrive after the screen
 * has gone.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.GeneralOrderReq;
import com.example.hxx.huifintech.bean.req.SubmitRecordingReq;
import com.example.hxx.huifintech.bean.res.GetAppAllQuestionRes;
import com.example.hxx.huifintech.bean.res.SubmitRecordingRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.ElectricalEnergyIssueModel;
import com.example.hxx.huifintech.mvp.model.UploadAppMediaResourceModel;
import com.example.hxx.huifintech.mvp.viewinf.BrainpowerElectricityViewInf;
import com.example.hxx.huifintech.util.TextUtil;

import java.util.List;

/**
 * Presenter bound to a BrainpowerElectricityViewInf through BasePresenter; getView() returns that
 * view, and isViewAttached(activity) guards every use of it below.
 */
public class BrainpowerElectricityPresenter extends BasePresenter<BrainpowerElectricityViewInf> {
    /**
     * 问题列表
     *
     * @param activity
     */
    public void getElectricalEnergyIssueData(Activity activity, String orderId) {
        // With no attached view nothing happens: no loading indicator is shown and no request is
        // sent.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        GeneralOrderReq mGeneralOrderReq = new GeneralOrderReq();
        // orderId is copied only when TextUtil.noEmpty accepts it; otherwise the request bean
        // keeps its own default for that field.
        if (TextUtil.noEmpty(orderId))
            mGeneralOrderReq.setOrderId(orderId);

        String reqParams = JSON.toJSONString(mGeneralOrderReq);

        // The request completes asynchronously, so every handler below runs later and must recheck
        // that the view is still attached.
        DataModel.request(ElectricalEnergyIssueModel.class)
                .params()
                .execute(new CallBack<List<GetAppAllQuestionRes.DataBean>>() {
                    @Override
                    public void onSuccess(List<GetAppAllQuestionRes.DataBean> model) {
                        // The question list goes to the view unchanged; this handler leaves the
                        // loading indicator to onComplete.
                        if (isViewAttached(activity))
                            getView().setElectricalEnergyIssueData(model);
                    }

                    @Override
                    public void onBackFailure(String msg) {

                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity))
                            getView().showBackFailure();
                    }

                    @Override
                    public void onFailure() {
                        // On a transport failure the loading indicator is hidden here together
                        // with the error, so the screen does not stay blocked.
                        if (isViewAttached(activity)) {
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
                }, reqParams, Urls.getUrlByCode().get("10041"));
    }


    /**
     * 上传能量问题答案
     *
     * @param activity
     */
    public void getUploadAppMediaResourceData(Activity activity, String questionId, String orderId, String file) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        SubmitRecordingReq mSubmitRecordingReq = new SubmitRecordingReq();

        // questionId, orderId and file are each set only when TextUtil.noEmpty accepts them, so
        // any subset of the three can be sent. For example, an empty file with a valid questionId
        // and orderId sends only the two ids.
        if (TextUtil.noEmpty(questionId))
            mSubmitRecordingReq.setQuestionId(questionId);
        if (TextUtil.noEmpty(orderId))
            mSubmitRecordingReq.setOrderId(orderId);
        if (TextUtil.noEmpty(file))
            mSubmitRecordingReq.setFile(file);

        String reqParams = JSON.toJSONString(mSubmitRecordingReq);

        DataModel.request(UploadAppMediaResourceModel.class)
                .params()
                .execute(new CallBack<SubmitRecordingRes>() {
                    @Override
                    public void onSuccess(SubmitRecordingRes model) {
                        if (isViewAttached(activity))
                            getView().setUploadAppMediaResourceData(model);
                    }

                    @Override
                    public void onBackFailure(String msg) {

                    }

                    @Override
                    public void onBackFailure() {
                        // A back-end refusal of the upload reaches the view twice: first the
                        // general failure notice, then the upload-specific
                        // setUploadAppMediaResourceBackFailure.
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                            getView().setUploadAppMediaResourceBackFailure();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            // A transport failure of the upload is reported through setFailure,
                            // whereas the question list uses showFailure.
                            getView().setFailure();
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
                }, reqParams, Urls.getUrlByCode().get("10042"));
    }
}
