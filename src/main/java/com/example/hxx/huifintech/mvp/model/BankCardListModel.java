/*
 * Parses the JSON answer with fastjson into CardListRes and returns the list from getData(), so
 * BaseModel is typed on a list of CardListRes.DataBean.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.CardListRes;

import java.util.List;

/**
 * 银行卡列表 (10033): hands on the answer's data.
 */
public class BankCardListModel extends BaseModel<List<CardListRes.DataBean>> {
    @Override
    protected List<CardListRes.DataBean> payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, CardListRes.class).getData();
    }
}
