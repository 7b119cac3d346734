/*
 * Two-callback view contract: setLoginCodeData takes no arguments, and setFailureCodeData takes a
 * message string.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;

public interface LoginCodeViewInf extends BaseViewInf {
    void setLoginCodeData();
    void setFailureCodeData(String message);
}
