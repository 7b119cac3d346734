/*
 * Parses the JSON answer with fastjson into UpdateVersionRes and returns that object unchanged, so
 * the caller sees every field of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.UpdateVersionRes;

/**
 * 版本更新 (10047): hands on the whole answer.
 */
public class UpdateVersionModel extends BaseModel<UpdateVersionRes> {
    @Override
    protected UpdateVersionRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, UpdateVersionRes.class);
    }
}
