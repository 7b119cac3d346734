/*
 * One-callback view contract that receives the whole UploadPicturesRes rather than an inner
 * DataBean.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.UploadPicturesRes;

public interface UploadPicturesViewInf extends BaseViewInf {
    void setUploadPicturesData(UploadPicturesRes uploadPicturesRes);
}
