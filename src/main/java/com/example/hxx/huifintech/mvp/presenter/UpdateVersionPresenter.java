/*
 * Asks the server for update version information and hands the reply to an UpdateVersionViewInf
 * view. getUpdateVersionData needs only the activity. It shows loading, posts an empty JSON object
 * to the URL under code "10047", and routes each CallBack result to the view only while the view
 * is attached to that activity.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.res.UpdateVersionRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.UpdateVersionModel;
import com.example.hxx.huifintech.mvp.viewinf.UpdateVersionViewInf;

public class UpdateVersionPresenter extends BasePresenter<UpdateVersionViewInf> {
    /**
     * 版本更新信息
     *
     */
    public void getUpdateVersionData(Activity activity) {

        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        // The request carries no fields, so the body is the literal empty JSON object instead of a
        // serialized bean.
        String jsonParam = "{}";

        DataModel.request(UpdateVersionModel.class)
                .params()
                .execute(new CallBack<UpdateVersionRes>() {
                    @Override
                    public void onSuccess(UpdateVersionRes responseBean) {
                        if (isViewAttached(activity)) {
                            getView().setUpdateVersionData(responseBean);
                        }
                    }

                    // Only the no-argument back failure is shown; the ret_msg variant and onNoData
                    // are left empty.
                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    // onFailure hides the loading indicator itself before showing the failure.
                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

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

                }, jsonParam, Urls.getUrlByCode().get("10047"));
    }
}
