/*
 * Parses the JSON answer with fastjson into VerifyPaymentRes and returns that object unchanged, so
 * the caller sees every field of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.VerifyPaymentRes;

/**
 * 是否设置支付密码 (10023): hands on the whole answer.
 */
public class PaymentCodeWhetherModel extends BaseModel<VerifyPaymentRes> {
    @Override
    protected VerifyPaymentRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, VerifyPaymentRes.class);
    }
}
