/*
 * Parses the JSON answer with fastjson into CardChangeCodeRes and returns only getData(), so
 * BaseModel is typed on CardChangeCodeRes.DataBean instead of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.CardChangeCodeRes;

/**
 * 换卡验证码 (10034): hands on the answer's data.
 */
public class BankCardCodeModel extends BaseModel<CardChangeCodeRes.DataBean> {
    @Override
    protected CardChangeCodeRes.DataBean payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, CardChangeCodeRes.class).getData();
    }
}
