/*
 * Drives two requests for a view implementing TwoShootViewInf: one fetches basic information and
 * one submits a filled-in form. Each method returns early unless the view is attached to the given
 * activity, then shows loading. It copies the arguments into a request bean, serializes the bean
 * with fastjson, and sends it through DataModel to the URL that Urls maps to a fixed code. Results
 * come back through anonymous CallBack objects, which recheck attachment before every view call
 * because the view may detach while the request is in flight.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.ChangeInformationReq;
import com.example.hxx.huifintech.bean.req.TwoShootReq;
import com.example.hxx.huifintech.bean.res.ChangeInformationRes;
import com.example.hxx.huifintech.bean.res.TwoShootRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.BasicInformationModel;
import com.example.hxx.huifintech.mvp.model.SubmitBasicInformationModel;
import com.example.hxx.huifintech.mvp.viewinf.TwoShootViewInf;
import com.example.hxx.huifintech.util.TextUtil;

public class TwoShootPresenter extends BasePresenter<TwoShootViewInf> {

    /**
     * 两照片基本信息
     * productType，userId
     */
    public void getBasicInformationData(Activity activity, String type,String productType, String userId) {
        // Nothing is sent when the view is not attached, so no callback from this method can reach
        // a missing view.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        // Each field whose argument fails TextUtil.noEmpty stays at the bean's default rather than
        // being overwritten.
        ChangeInformationReq reqBean = new ChangeInformationReq();
        if (TextUtil.noEmpty(type)) {
            reqBean.setType(type);
        }
        if (TextUtil.noEmpty(productType)) {
            reqBean.setProductType(productType);
        }
        // A userId equal to the literal "userNull" is treated as absent and not copied; userId
        // must not be null, since equals is called on it.
        if (!userId.equals("userNull")) {
            reqBean.setUserId(userId);
        }
        // params() takes no arguments here, so the request data travels in jsonParam, which is
        // passed to execute together with the callback and the URL.
        String jsonParam = JSON.toJSONString(reqBean);
        // The request goes to the URL registered under code "10014", and a successful reply's
        // DataBean is handed straight to the view.
        DataModel.request(BasicInformationModel.class)
                .params()
                .execute(new CallBack<ChangeInformationRes.DataBean>() {
                    @Override
                    public void onSuccess(ChangeInformationRes.DataBean responseBean) {
                        if (isViewAttached(activity)) {
                            getView().setBasicInformationData(responseBean);
                        }
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    // onFailure hides the loading indicator itself as well as showing the failure,
                    // and onComplete hides it too.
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
                }, jsonParam, Urls.getUrlByCode().get("10014"));
    }

    /**
     * Submits the form fields. orderId, merchantId and productType are copied as given, even when
     * empty. userId follows the "userNull" rule, and every other field is copied only if it passes
     * TextUtil.noEmpty. Unlike getBasicInformationData, here the message-bearing onBackFailure is
     * the one forwarded to the view.
     */
    public void getSubmitData(Activity activity,String userId, String orderId, String merchantId,
                              String annualEarning, String productType, String indivedu, String indivmarital, String pptyinfo,
                              String positionopt, String liveProvince, String liveCity,String  liveDistrict,String liveDistrictId,String liveAddress,
                              String workCompany, String workProvince, String workCity,String workDistrict,String workDistrictId, String workAddress,
                              String schoolTitle, String schoolStartDate
    ) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        TwoShootReq reqBean = new TwoShootReq();
        getView().showLoading();
        if (!userId.equals("userNull")) {
            reqBean.setUserId(userId);
        }
        // orderId and merchantId are set without a check, so an empty or null argument is copied
        // as is.
        reqBean.setOrderId(orderId);
        reqBean.setMerchantId(merchantId);
        if (TextUtil.noEmpty(annualEarning)) {
            reqBean.setAnnualEarning(annualEarning);
        }
        reqBean.setProductType(productType);
        if (TextUtil.noEmpty(indivedu)) {
            reqBean.setIndivedu(indivedu);
        }

        if (TextUtil.noEmpty(indivmarital)) {
            reqBean.setIndivmarital(indivmarital);
        }
        if (TextUtil.noEmpty(pptyinfo)) {
            reqBean.setPptyinfo(pptyinfo);
        }
        if (TextUtil.noEmpty(positionopt)) {
            reqBean.setPositionopt(positionopt);
        }

        if (TextUtil.noEmpty(liveProvince)) {
            reqBean.setLiveProvince(liveProvince);
        }
        if (TextUtil.noEmpty(liveCity)) {
            reqBean.setLiveCity(liveCity);
        }
        if (TextUtil.noEmpty(liveDistrict)) {
            reqBean.setLiveDistrict(liveDistrict);
        }
        if (TextUtil.noEmpty(liveDistrictId)) {
            // The liveDistrictId argument goes to setLiveDistrictid, with a lower-case id, and
            // workDistrictId goes to setWorkDistrictid the same way.
            reqBean.setLiveDistrictid(liveDistrictId);
        }
        if (TextUtil.noEmpty(liveAddress)) {
            reqBean.setLiveAddress(liveAddress);
        }

        if (TextUtil.noEmpty(workCompany)) {
            reqBean.setWorkCompany(workCompany);
        }
        if (TextUtil.noEmpty(workProvince)) {
            reqBean.setWorkProvince(workProvince);
        }
        if (TextUtil.noEmpty(workCity)) {
            reqBean.setWorkCity(workCity);
        }
        if (TextUtil.noEmpty(workDistrict)) {
            reqBean.setWorkDistrict(workDistrict);
        }
        if (TextUtil.noEmpty(workDistrictId)) {
            reqBean.setWorkDistrictid(workDistrictId);
        }
        if (TextUtil.noEmpty(workAddress)) {
            reqBean.setWorkAddress(workAddress);
        }
        if (TextUtil.noEmpty(schoolTitle)) {
            reqBean.setSchoolTitle(schoolTitle);
        }
        if (TextUtil.noEmpty(schoolStartDate)) {
            reqBean.setSchoolStartDate(schoolStartDate);
        }
        String jsonParam = JSON.toJSONString(reqBean);
        // The request is sent to the URL under code "10015", and the whole TwoShootRes, not an
        // inner DataBean, is handed to setSubmitData.
        DataModel.request(SubmitBasicInformationModel.class)
                .params()
                .execute(new CallBack<TwoShootRes>() {
                    @Override
                    public void onSuccess(TwoShootRes responseBean) {
                        if (isViewAttached(activity)) {
                            getView().setSubmitData(responseBean);
                        }
                    }

                    // The no-argument back failure and onNoData are ignored here, so neither shows
                    // anything on the view.
                    @Override
                    public void onBackFailure() {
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

                    // The server message ret_msg is passed to the view for display.
                    @Override
                    public void onBackFailure(String ret_msg) {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure(ret_msg);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }
                }, jsonParam, Urls.getUrlByCode().get("10015"));
    }
}
