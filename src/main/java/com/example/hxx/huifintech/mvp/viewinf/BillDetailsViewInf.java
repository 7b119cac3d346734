/*
 * Two-callback view contract: one gets a BillDetailsRes DataBean with a status string, the other
 * no arguments.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.BillDetailsRes;

public interface BillDetailsViewInf extends BaseViewInf {
    void setBillDetailsData(BillDetailsRes.DataBean dataBean,String billStatus);
    void setNoBillDetailsData();
}
