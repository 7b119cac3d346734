/*
 * Two-callback view contract: one receives a whole RepaymentPeriodsRes, the other only a failure
 * message string.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.RepaymentPeriodsRes;

public interface RepaymentViewInf extends BaseViewInf {
    void setRepaymentData(RepaymentPeriodsRes repaymentPeriodsRes);
    void setRepaymentFailureData(String message);
}
