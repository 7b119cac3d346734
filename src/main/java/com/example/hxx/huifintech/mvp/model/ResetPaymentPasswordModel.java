/*
 * Parses the JSON answer with fastjson into ResetPaymentPassRes and returns that object unchanged,
 * so the caller sees every field of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.ResetPaymentPassRes;

/**
 * 重置支付密码 (10031): hands on the whole answer.
 */
public class ResetPaymentPasswordModel extends BaseModel<ResetPaymentPassRes> {
    @Override
    protected ResetPaymentPassRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, ResetPaymentPassRes.class);
    }
}
