/*
 * One-callback view contract that receives the whole SubmitUserInfoRes, not just an inner
 * DataBean.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.SubmitUserInfoRes;

public interface AuthenticationIDViewInf extends BaseViewInf {
    //身份信息提交
    void setSubmitUserInfoData(SubmitUserInfoRes submitUserInfoRes);

}
