/*
 * One-callback view contract that receives the whole SetPaymentRes rather than an inner DataBean.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.SetPaymentRes;

public interface SetPaymentPasswordViewInf extends BaseViewInf {
    //设置缴费密码
    void setSetPaymentPasswordData(SetPaymentRes payment);
}
