/*
 * Two-callback view contract: setCodeData gets only the DataBean of a CardChangeCodeRes, while
 * setBankCardChangeData gets a whole ChangeBankRes.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.CardChangeCodeRes;
import com.example.hxx.huifintech.bean.res.ChangeBankRes;

public interface BankCardChangeViewInf extends BaseViewInf {
    void setCodeData(CardChangeCodeRes.DataBean dataBeans);
    void setBankCardChangeData(ChangeBankRes changeBankRes);
}
