/*
 * Parses the JSON answer with fastjson into SupplyOrderRes and returns that object unchanged, so
 * the caller sees every field of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.SupplyOrderRes;

/**
 * 补充资料 (10009): hands on the whole answer.
 */
public class SupplyOrderModel extends BaseModel<SupplyOrderRes> {
    @Override
    protected SupplyOrderRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, SupplyOrderRes.class);
    }
}
