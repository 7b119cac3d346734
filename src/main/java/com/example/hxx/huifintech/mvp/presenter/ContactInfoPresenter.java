/*
 * Loads and submits a user's contact people for a ThreeShootViewInf. getContactInfoData sends a
 * user id and returns a list of ChangeLinkmanRes.DataBean. getSubmitData sends the user id, a
 * product type and the edited ThreeShootReq.ContactInfoBean list, and returns a ThreeShootRes.
 * Both methods check that the view is attached, show loading, build and serialize the request bean
 * with fastjson, then call DataModel with an endpoint looked up by code. Loading is cleared again
 * in onComplete or onFailure.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.ThreeShootReq;
import com.example.hxx.huifintech.bean.req.UserCollectiveReq;
import com.example.hxx.huifintech.bean.res.ChangeLinkmanRes;
import com.example.hxx.huifintech.bean.res.ThreeShootRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.ContactInfoDataSubmitModel;
import com.example.hxx.huifintech.mvp.model.ContactInfoModel;
import com.example.hxx.huifintech.mvp.viewinf.ThreeShootViewInf;
import com.example.hxx.huifintech.util.TextUtil;

import java.util.List;

public class ContactInfoPresenter extends BasePresenter<ThreeShootViewInf> {
    /**
     * 联系人信息
     *
     * @param activity
     */
    public void getContactInfoData(Activity activity, String userId) {
        // Returns before any loading indicator or request when the view is detached.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        UserCollectiveReq mUserCollectiveReq = new UserCollectiveReq();
        // "userNull" leaves the user id unset. userId must be non-null, or equals throws.
        if (!userId.equals("userNull"))
            mUserCollectiveReq.setUserId(userId);

        String reqParams = JSON.toJSONString(mUserCollectiveReq);

        DataModel.request(ContactInfoModel.class)
                .params()
                .execute(new CallBack<List<ChangeLinkmanRes.DataBean>>() {
                    @Override
                    public void onSuccess(List<ChangeLinkmanRes.DataBean> model) {
                        // The contact list is handed to the view as returned; this handler does
                        // not hide loading.
                        if (isViewAttached(activity))
                            getView().setContactInfoData(model);
                    }

                    @Override
                    public void onBackFailure(String msg) {

                    }

                    @Override
                    public void onBackFailure() {
                        // A back-end refusal of the lookup is reported without a message, and this
                        // handler leaves the loading indicator alone.
                        if (isViewAttached(activity))
                            getView().showBackFailure();
                    }

                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)){
                            // Hides loading and then shows the generic failure, so a lost
                            // connection does not leave the indicator running.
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
                }, reqParams, Urls.getUrlByCode().get("10016"));
    }


    /**
     * 联系人信息提交
     *
     * @param activity
     */
    public void getSubmitData(Activity activity, String userId, String productType, List<ThreeShootReq.ContactInfoBean> contactInfo) {
        // Same guard as the lookup: with a detached view nothing is sent.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        ThreeShootReq mThreeShootReq = new ThreeShootReq();
        // Same "userNull" sentinel as the lookup: userId must be non-null, and the sentinel keeps
        // the user id out of the submitted bean.
        if (!userId.equals("userNull"))
            mThreeShootReq.setUserId(userId);

        // productType is set only when TextUtil.noEmpty accepts it.
        if (TextUtil.noEmpty(productType))
            mThreeShootReq.setProductType(productType);

        // The contact list is attached only when it has at least one entry. Null and an empty list
        // both leave it unset, so a list of two contacts is sent but an empty one is not.
        if (contactInfo != null && contactInfo.size() > 0)
            mThreeShootReq.setContactInfo(contactInfo);

        String reqParams = JSON.toJSONString(mThreeShootReq);
        DataModel.request(ContactInfoDataSubmitModel.class)
                .params()
                .execute(new CallBack<ThreeShootRes>() {
                    @Override
                    public void onSuccess(ThreeShootRes model) {
                        if (isViewAttached(activity))
                            getView().setContactInfoSubmitData(model);
                    }

                    @Override
                    public void onBackFailure(String msg) {
                        // For the submission the back end's message is passed on, whereas the
                        // lookup above reports back-end failures without one.
                        if (isViewAttached(activity))
                            getView().showBackFailure(msg);
                    }

                    @Override
                    public void onBackFailure() {

                    }

                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)){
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
                }, reqParams, Urls.getUrlByCode().get("10017"));
    }
}
