/*
 * Two-callback view contract: one receives only the DataBean of a PersonalDetailsRes, the other
 * receives a whole OneShootRes object.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.OneShootRes;
import com.example.hxx.huifintech.bean.res.PersonalDetailsRes;

public interface OneShootViewInf extends BaseViewInf {
    void setIdentityInformationData(PersonalDetailsRes.DataBean dataBeans);

    //身份信息提交
    void setSubmitIdentityInformationData(OneShootRes oneShootRes);
}
