/*
 * One-callback view contract that receives only the DataBean inside a CheckAccountRes response.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.CheckAccountRes;

public interface AccountBalanceViewInf extends BaseViewInf {
    void setAccountBalanceData(CheckAccountRes.DataBean dataBean);
}
