/*
 * Two-callback view contract: one gets the BillListBean list nested in a RecordRes DataBean, the
 * other takes no arguments.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.RecordRes;

import java.util.List;

public interface BillRepaymentHistoryViewInf extends BaseViewInf {
    void setBillRepaymentHistoryData(List<RecordRes.DataBean.BillListBean> billList);
    void setNoBillRepaymentHistoryData();
}
