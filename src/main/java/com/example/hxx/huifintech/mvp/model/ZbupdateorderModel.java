/*
 * Parses the JSON answer with fastjson into ZbupdateorderRes and returns that object unchanged, so
 * the caller sees every field of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.ZbupdateorderRes;

/**
 * 更新订单 (10052): hands on the whole answer.
 */
public class ZbupdateorderModel extends BaseModel<ZbupdateorderRes> {
    @Override
    protected ZbupdateorderRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, ZbupdateorderRes.class);
    }
}
