package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.UserCollectiveReq;
import com.example.hxx.huifintech.bean.res.QueryUserInfoAuthRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.QueryUserInfoAuthModel;
import com.example.hxx.huifintech.mvp.viewinf.QueryUserInfoAuthViewInf;
import com.example.hxx.huifintech.util.TextUtil;

/**
 * 功能描述：查询身份信息Presenter
 */
public class QueryUserInfoAuthPresenter extends BasePresenter<QueryUserInfoAuthViewInf> {

    /**
     * 查询身份信息
     *
     * Asks for the identity the user has saved (code "10049") and hands its data to
     * setQueryUserInfoAuthData. The callers pass ("", userId, eduId, "1", "1001", "7102"); the
     * query names only the user, so userId is the one argument that goes into the request.
     */
    public void getQueryUserInfoAuthData(final Activity activity, String orderId, String userId, String eduId,
                                         String type, String productType, String businessCode) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        UserCollectiveReq userCollectiveReq = new UserCollectiveReq();
        // "userNull" means no user and leaves the field unset.
        if (TextUtil.noEmpty(userId) && !userId.equals("userNull")) {
            userCollectiveReq.setUserId(userId);
        }

        String jsonParams = JSON.toJSONString(userCollectiveReq);
        DataModel.request(QueryUserInfoAuthModel.class)
                .params()
                .execute(new CallBack<QueryUserInfoAuthRes.DataBean>() {
                    @Override
                    public void onSuccess(QueryUserInfoAuthRes.DataBean dataBean) {
                        if (isViewAttached(activity)) {
                            getView().setQueryUserInfoAuthData(dataBean);
                        }
                    }

                    @Override
                    public void onNoData() {
                        // Nothing saved yet: the form stays as it is.
                    }

                    @Override
                    public void onBackFailure(String message) {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure(message);
                        }
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Loading is hidden here as well as in onComplete.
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
                }, jsonParams, Urls.getUrlByCode().get("10049"));
    }
}
