/*
 * One-callback view contract that receives only the DataBean inside an OperatorCertificationRes
 * response.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.OperatorCertificationRes;

public interface OperatorsCertificationViewInf extends BaseViewInf {
    //运营商认证
    void setOperatorsCertificationData(OperatorCertificationRes.DataBean dataBean);
}
