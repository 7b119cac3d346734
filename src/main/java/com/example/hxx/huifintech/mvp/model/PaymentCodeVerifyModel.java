/*
 * Parses the JSON answer with fastjson into PaymentVerificationRes and returns that object
 * unchanged, so the caller can read every field of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.PaymentVerificationRes;

/**
 * 验证支付密码 (10024): hands on the whole answer.
 */
public class PaymentCodeVerifyModel extends BaseModel<PaymentVerificationRes> {
    @Override
    protected PaymentVerificationRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, PaymentVerificationRes.class);
    }
}
