package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.QueryUserInfoAuthRes;

/**
 * The method name matches one in ShootViewInf but takes a different parameter type, so a class
 * implementing both would hold two overloads.
 */
public interface QueryUserInfoAuthViewInf extends BaseViewInf {
    void setSubmitIdcardInfoData(QueryUserInfoAuthRes.DataBean dataBean);
}
