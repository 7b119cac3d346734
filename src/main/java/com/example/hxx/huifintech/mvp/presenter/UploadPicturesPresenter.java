/*
 * Uploads one picture for an UploadPicturesViewInf view. getUploadPicturesData packs the file
 * data, userId, filename, image type and num into an UploadPicturesReq, serializes it with
 * fastjson, and sends it to the URL under code "10011". The CallBack tags the success reply with
 * the request's filename before giving it to the view. It turns a no-argument back failure into a
 * toast whose text comes from a string resource.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.UploadPicturesReq;
import com.example.hxx.huifintech.bean.res.UploadPicturesRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.UploadPicturesModel;
import com.example.hxx.huifintech.mvp.viewinf.UploadPicturesViewInf;
import com.example.hxx.huifintech.util.TextUtil;

public class UploadPicturesPresenter extends BasePresenter<UploadPicturesViewInf> {

    /**
     * 上传照片
     * file，userId，filename，imagetype，num
     */
    public void getUploadPicturesData(Activity activity, String file, String userId, String filename, String imagetype, String num) {
        // When the view is not attached, no request is sent.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        // file, filename and imagetype are set only when they pass TextUtil.noEmpty.
        UploadPicturesReq reqBean = new UploadPicturesReq();
        if(TextUtil.noEmpty(file)){
            reqBean.setFile(file);
        }
        // A userId of "userNull" is left out; userId must not be null, since equals is called on
        // it.
        if (!userId.equals("userNull")) {
            reqBean.setUserId(userId);
        }
        if(TextUtil.noEmpty(filename)){
            reqBean.setFilename(filename);
        }
        if(TextUtil.noEmpty(imagetype)){
            reqBean.setImagetype(imagetype);
        }
        // num is the one field that always gets a value. If it fails TextUtil.noEmpty it is set to
        // an empty string, so a null num, for example, becomes "" in the request.
        if(TextUtil.noEmpty(num)){
            reqBean.setNum(num);
        }else {
            reqBean.setNum("");
        }
        String jsonParam = JSON.toJSONString(reqBean);
        DataModel.request(UploadPicturesModel.class)
                .params()
                .execute(new CallBack<UploadPicturesRes>() {
                    @Override
                    public void onSuccess(UploadPicturesRes responseBean) {
                        // The filename argument captured by the callback is written onto the
                        // response, so the view receives the same filename that was sent. This
                        // runs even when the view is no longer attached.
                        responseBean.setFilename(filename);
                        if (isViewAttached(activity)) {
                            getView().setUploadPicturesData(responseBean);
                        }
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            // The toast text is read through the view's own Context using
                            // R.string.failed_upload_photos.
                            getView().showToast(getView().getContext().getString(R.string.failed_upload_photos));
                        }
                    }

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

                }, jsonParam, Urls.getUrlByCode().get("10011"));
    }
}
