/*
 * Fetches the courses offered by one education institution, identified by eduId, and passes the
 * resulting CourseSelectRes.DataBean to a CourseSelectViewInf. The method checks that the view is
 * attached, shows loading, serializes a CourseSelectReq with fastjson and sends it through
 * DataModel to the endpoint found by code in Urls.getUrlByCode(). The handlers report success,
 * both forms of back-end failure and transport failure to the view, each only while it is
 * attached.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.CourseSelectReq;
import com.example.hxx.huifintech.bean.res.CourseSelectRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.CourseSelectModel;
import com.example.hxx.huifintech.mvp.viewinf.CourseSelectViewInf;

public class CourseSelectPresenter extends BasePresenter<CourseSelectViewInf> {

    /**
     * 获取该教培机构下的课程列表
     * @param activity
     */
    public void getCourseSelectData(Activity activity, String eduId) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        CourseSelectReq mCourseSelectReq = new CourseSelectReq();
        // Only the sentinel "eduIdNull" is filtered and there is no emptiness check, so an empty
        // eduId is still set. A null eduId throws NullPointerException at equals.
        if (!eduId.equals("eduIdNull"))
            mCourseSelectReq.setEduId(eduId);
        String reqParams = JSON.toJSONString(mCourseSelectReq);

        DataModel.request(CourseSelectModel.class)
                .params()
                .execute(new CallBack<CourseSelectRes.DataBean>() {
                    @Override
                    public void onSuccess(CourseSelectRes.DataBean model) {
                        // The indented call below is the body of this brace-less if, so it runs
                        // only while the view is attached.
                        if (isViewAttached(activity))
                        getView().setCourseSelectData(model);
                    }

                    @Override
                    public void onBackFailure(String msg) {
                        // Both back-end failure forms reach the view here: this one with the
                        // server's message, the next without one.
                        if (isViewAttached(activity))
                        getView().showBackFailure(msg);
                    }

                    @Override
                    public void onBackFailure() {
                        // The blank line does not end the if; the showBackFailure call below is
                        // still its body.
                        if (isViewAttached(activity))

                        getView().showBackFailure();
                    }

                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)){
                            // Loading is hidden before the failure is shown, so the indicator does
                            // not outlive the failed request.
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
                }, reqParams, Urls.getUrlByCode().get("10001"));
    }
}
