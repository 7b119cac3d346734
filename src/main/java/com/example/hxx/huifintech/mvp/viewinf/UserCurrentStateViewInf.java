/*
 * One-callback view contract that receives only the DataBean inside a PerfectInformationRes
 * response.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.PerfectInformationRes;

public interface UserCurrentStateViewInf extends BaseViewInf {
    void setUserCurrentStateViewData(PerfectInformationRes.DataBean dataBean);
}
