/*
 * Two-callback view contract: one gets the BillListBean list nested in a NowadaysRes DataBean, the
 * other takes no arguments.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.NowadaysRes;

import java.util.List;

public interface BillInReimbursementViewInf extends BaseViewInf {

    void setBillInReimbursementData(List<NowadaysRes.DataBean.BillListBean> billList);
    void setNoBillInReimbursementData();
}
