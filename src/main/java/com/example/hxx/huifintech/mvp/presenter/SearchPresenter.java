/*
 * Loads a list of SearchRes.DataBean.EduListBean entries and passes it to setSearchData on a
 * SearchViewInf. No request bean is built: the body is the literal empty JSON object "{}", and the
 * URL comes from code "10000". Loading is shown before the request, and each callback returns
 * early if the view for the activity has been detached.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.res.SearchRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.SearchModel;
import com.example.hxx.huifintech.mvp.viewinf.SearchViewInf;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchViewInf> {
    /**
     * Takes only the activity, so every call sends the same request; the activity serves only to
     * check the view attachment.
     */
    public void getSearchData(Activity activity) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        DataModel.request(SearchModel.class)
                .params()
                .execute(new CallBack<List<SearchRes.DataBean.EduListBean>>() {
                    @Override
                    public void onSuccess(List<SearchRes.DataBean.EduListBean> searchData) {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        // Success does not hide loading; onComplete does that.
                        getView().setSearchData(searchData);
                    }

                    // A no-data reply leaves the view unchanged.
                    @Override
                    public void onNoData() {

                    }

                    // Both failure overloads reach the view: with a message through
                    // showBackFailure(msg), without one through showBackFailure().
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

                    // onFailure hides loading and then shows the failure; onComplete only hides
                    // loading.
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
                }, "{}", Urls.getUrlByCode().get("10000"));
    }
}
