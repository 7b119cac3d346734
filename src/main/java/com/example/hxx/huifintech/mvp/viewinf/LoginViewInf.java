/*
 * One-callback view contract that receives only the DataBean inside a LoginRes response.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.LoginRes;

public interface LoginViewInf extends BaseViewInf {
    void setLogin(LoginRes.DataBean dataBeans);
}
