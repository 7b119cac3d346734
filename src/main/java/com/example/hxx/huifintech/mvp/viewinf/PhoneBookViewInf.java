/*
 * View contract with two callbacks, neither taking arguments nor returning a value.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;

public interface PhoneBookViewInf extends BaseViewInf {
    void getCellPhoneCallRecordData();
    void getUserCurrentStateData();
}
