/*
 * One-callback view contract that receives the list of DataBean entries from a CardListRes
 * response.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.CardListRes;

import java.util.List;

public interface BankCardListViewInf extends BaseViewInf {
    void setBankCardListData(List<CardListRes.DataBean> dataBeans);
}
