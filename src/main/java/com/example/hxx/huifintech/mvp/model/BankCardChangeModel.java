/*
 * Parses the JSON answer with fastjson into ChangeBankRes and returns that object unchanged, so
 * the caller sees every field of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.ChangeBankRes;

/**
 * 更换银行卡 (10035): hands on the whole answer.
 */
public class BankCardChangeModel extends BaseModel<ChangeBankRes> {
    @Override
    protected ChangeBankRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, ChangeBankRes.class);
    }
}
