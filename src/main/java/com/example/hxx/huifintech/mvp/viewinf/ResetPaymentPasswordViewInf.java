/*
 * One-callback view contract that receives the whole ResetPaymentPassRes rather than an inner
 * DataBean.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.ResetPaymentPassRes;

public interface ResetPaymentPasswordViewInf extends BaseViewInf {
    void setResetPaymentPasswordData(ResetPaymentPassRes restPaymentPass);
}
