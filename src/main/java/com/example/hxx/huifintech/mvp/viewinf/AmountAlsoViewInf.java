/*
 * One-callback view contract that receives only the DataBean inside an EarlySettlementRes
 * response.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.EarlySettlementRes;

public interface AmountAlsoViewInf extends BaseViewInf {
    void setAmountAlsoData(EarlySettlementRes.DataBean dataBean);
}
