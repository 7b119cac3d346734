/*
 * Parses the JSON answer with fastjson into BankCardDataRes and returns getBank_cards(), a list
 * read from the top level of the answer rather than from a data field.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.BankCardDataRes;

import java.util.List;

/**
 * 银行卡识别 (10046): hands on the list bank_cards beside the envelope.
 */
public class BankCardNumberModel extends BaseModel<List<BankCardDataRes.BankCardsBean>> {
    @Override
    protected List<BankCardDataRes.BankCardsBean> payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, BankCardDataRes.class).getBank_cards();
    }
}
