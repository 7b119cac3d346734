/*
 * Loads the details of one bill. It builds a BillDetailsReq from a course order id, a type and a
 * user id, serializes it with fastjson and requests the endpoint mapped to code "10022". The type
 * is also captured by the callback and handed back to BillDetailsViewInf together with the result.
 * An empty result goes to a separate no-data view method, and every view call checks
 * isViewAttached(activity) first.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.BillDetailsReq;
import com.example.hxx.huifintech.bean.res.BillDetailsRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.BillDetailsModel;
import com.example.hxx.huifintech.mvp.viewinf.BillDetailsViewInf;
import com.example.hxx.huifintech.util.TextUtil;

/**
 * @class（方法名）: BillDetailsPresenter
 * @description（功能描述）: （账单详情获取数据的操作）
 */
public class BillDetailsPresenter extends BasePresenter<BillDetailsViewInf> {

    /**
     * type is declared final so the anonymous CallBack can read it when the response arrives and
     * pass it to setBillDetailsData.
     */
    public void getBillDetailsData(final Activity activity, String courseOrderId, final String type,String userId) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        BillDetailsReq billDetailsReq = new BillDetailsReq();
        if (TextUtil.noEmpty(courseOrderId)) {
            billDetailsReq.setCourseOrderId(courseOrderId);
        }
        // type is set unconditionally, even when null or empty, unlike courseOrderId, which is
        // filtered by TextUtil.noEmpty.
        billDetailsReq.setType(type);

        // userId must be non-null because equals is called on it. The sentinel "userNull" leaves
        // the field unset but still sends the request.
        if (!userId.equals("userNull")) {
            billDetailsReq.setUserId(userId);
        }

        String jsonParams = JSON.toJSONString(billDetailsReq);
        DataModel.request(BillDetailsModel.class)
                .params()
                .execute(new CallBack<BillDetailsRes.DataBean>() {
                    @Override
                    public void onSuccess(BillDetailsRes.DataBean result) {
                        // The result and the type that was sent are delivered together, so the
                        // view gets both in one call.
                        if (isViewAttached(activity)) {
                            //加载数据
                            getView().setBillDetailsData(result, type);
                        }
                    }

                    // An empty result is reported through setNoBillDetailsData instead of the data
                    // method.
                    @Override
                    public void onNoData() {
                        if (isViewAttached(activity)) {
                            getView().setNoBillDetailsData();
                        }
                    }

                    // The failure message is dropped here. Only the message-less failure shows
                    // anything.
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
                        // getBillDetailsData.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }
                }, jsonParams, Urls.getUrlByCode().get("10022"));
    }
}
