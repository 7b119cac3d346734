/*
 * One-callback view contract that receives a list of BankCardsBean entries taken from a
 * BankCardDataRes response.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.BankCardDataRes;

import java.util.List;

public interface BankCardNumberViewInf extends BaseViewInf {
    //金融机构列表接口
    void setBankCardNumberData(List<BankCardDataRes.BankCardsBean> bankCardDataResList);


}
