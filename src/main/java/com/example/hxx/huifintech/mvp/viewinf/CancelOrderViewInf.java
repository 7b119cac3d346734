/*
 * One-callback view contract that receives the whole CancellationRes rather than an inner
 * DataBean.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.CancellationRes;

public interface CancelOrderViewInf extends BaseViewInf {
    //取消借款
    void setCancelOrderData(CancellationRes cancellationRes);
}
