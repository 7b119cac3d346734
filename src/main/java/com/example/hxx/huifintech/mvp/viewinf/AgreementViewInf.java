/*
 * Two-callback view contract: one takes a list of ShowAgreementRes DataBean entries, the other a
 * whole ContentAgreementRes object.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.ContentAgreementRes;
import com.example.hxx.huifintech.bean.res.ShowAgreementRes;

import java.util.List;

public interface AgreementViewInf extends BaseViewInf {
    void setAgreementData(List<ShowAgreementRes.DataBean> res);

    void setAgreementContentData(ContentAgreementRes res);
}
