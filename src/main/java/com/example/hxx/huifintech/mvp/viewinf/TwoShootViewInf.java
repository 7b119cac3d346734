/*
 * Two-callback view contract: one receives only the DataBean of a ChangeInformationRes, the other
 * a whole TwoShootRes object.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.ChangeInformationRes;
import com.example.hxx.huifintech.bean.res.TwoShootRes;

public interface TwoShootViewInf extends BaseViewInf {
    void setBasicInformationData(ChangeInformationRes.DataBean dataBeans);
    void setSubmitData(TwoShootRes submitRes);
}
