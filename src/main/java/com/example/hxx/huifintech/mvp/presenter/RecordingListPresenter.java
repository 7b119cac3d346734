/*
 * Loads an order's recording list and submits a SubmitElectricityNuclearReq for an order, sending
 * each through the shared DataModel request chain and routing the typed reply to a
 * RecordingListViewInf. Both methods run the same steps in order. They return at once if the view
 * for the given activity is gone, show loading, fill a request bean and serialize it with
 * fastjson. They then execute it against a URL looked up by code: "10043" for the list and "10044"
 * for the submit. Each callback checks again that the view is attached before using it, because
 * the reply arrives after the method has returned and the activity may have closed in between.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.GeneralOrderReq;
import com.example.hxx.huifintech.bean.req.SubmitElectricityNuclearReq;
import com.example.hxx.huifintech.bean.res.GeneralSubmitRes;
import com.example.hxx.huifintech.bean.res.RecordingListRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.RecordingListModel;
import com.example.hxx.huifintech.mvp.model.SubmitElectricityNuclearModel;
import com.example.hxx.huifintech.mvp.viewinf.RecordingListViewInf;
import com.example.hxx.huifintech.util.TextUtil;

import java.util.List;

public class RecordingListPresenter extends BasePresenter<RecordingListViewInf> {
    /**
     * Fetches the recording list for orderId and hands the List of RecordingListRes.DataBean to
     * setRecordingListData. An orderId that TextUtil.noEmpty rejects is not treated as an error:
     * the request goes out with the order id left unset.
     */
    public void getRecordingListData(Activity activity, String orderId) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            // Loading is shown before the request goes out; only onFailure and onComplete hide it
            // again.
            getView().showLoading();
        }
        GeneralOrderReq generalOrderReq = new GeneralOrderReq();
        if(TextUtil.noEmpty(orderId)){
            generalOrderReq.setOrderId(orderId);
        }
        String json = JSON.toJSONString(generalOrderReq);
        // params() gets no arguments; the serialized body and the URL are passed as the last two
        // arguments of execute instead.
        DataModel.request(RecordingListModel.class)
                .params()
                .execute(new CallBack<List<RecordingListRes.DataBean>>() {
                    @Override
                    public void onSuccess(List<RecordingListRes.DataBean> orderData) {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        // Success does not hide loading itself; that is left to onComplete.
                        getView().setRecordingListData(orderData);
                    }

                    // A no-data reply leaves the view unchanged.
                    @Override
                    public void onNoData() {

                    }

                    // A server failure with a message passes that message to showBackFailure(msg);
                    // the overload without a message calls showBackFailure().
                    @Override
                    public void onBackFailure(String msg) {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().showBackFailure(msg);
                    }

                    @Override
                    public void onBackFailure() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().showBackFailure();
                    }


                    // onFailure hides loading on its own before showFailure, rather than leaving
                    // it to onComplete.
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
                }, json, Urls.getUrlByCode().get("10043"));
    }

    /**
     * Submits orderId and source in a SubmitElectricityNuclearReq, and each one is left unset when
     * TextUtil.noEmpty rejects it. The GeneralSubmitRes reply goes to
     * setSubmitElectricityNuclearData.
     */
    public void getSubmitElectricityNuclearData(Activity activity,String orderId,String source) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        SubmitElectricityNuclearReq submit = new SubmitElectricityNuclearReq();
        if(TextUtil.noEmpty(orderId)){
            submit.setOrderId(orderId);
        }
        if(TextUtil.noEmpty(source)){
            submit.setSource(source);
        }
        String json = JSON.toJSONString(submit);
        DataModel.request(SubmitElectricityNuclearModel.class)
                .params()
                .execute(new CallBack<GeneralSubmitRes>() {
                    @Override
                    public void onSuccess(GeneralSubmitRes submitData) {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().setSubmitElectricityNuclearData(submitData);
                    }

                    @Override
                    public void onNoData() {

                    }

                    // Unlike getRecordingListData, a failure with a message ignores msg and shows
                    // the fixed string R.string.order_weChat, read from the view's context
                    // resources.
                    @Override
                    public void onBackFailure(String msg) {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().showToast(getView().getContext().getResources().getString(R.string.order_weChat));

                    }

                    // The failure overload without a message still reaches the view through
                    // showBackFailure().
                    @Override
                    public void onBackFailure() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().showBackFailure();
                    }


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
                }, json, Urls.getUrlByCode().get("10044"));
    }
}
