/*
 * One-callback view contract that receives the whole UpdateVersionRes rather than an inner
 * DataBean.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.UpdateVersionRes;

public interface UpdateVersionViewInf extends BaseViewInf {
    void setUpdateVersionData(UpdateVersionRes updateVersionRes);
}
