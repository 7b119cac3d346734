/*
 * Parses the JSON answer with fastjson into SetPaymentRes and returns that object unchanged, so
 * the caller sees every field of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.SetPaymentRes;

/**
 * 设置支付密码 (10038): hands on the whole answer.
 */
public class SetPaymentPasswordModel extends BaseModel<SetPaymentRes> {
    @Override
    protected SetPaymentRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, SetPaymentRes.class);
    }
}
