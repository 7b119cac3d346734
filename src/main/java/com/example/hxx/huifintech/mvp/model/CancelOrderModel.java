/*
 * Parses the JSON answer with fastjson into CancellationRes and returns that object unchanged, so
 * the caller sees every field of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.CancellationRes;

/**
 * 取消订单 (10029): hands on the whole answer.
 */
public class CancelOrderModel extends BaseModel<CancellationRes> {
    @Override
    protected CancellationRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, CancellationRes.class);
    }
}
