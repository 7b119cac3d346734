/*
 * Parses the JSON answer with fastjson into TwoShootRes and returns that object unchanged, so the
 * caller sees every field of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.TwoShootRes;

/**
 * 基本信息提交 (10015): hands on the whole answer.
 */
public class SubmitBasicInformationModel extends BaseModel<TwoShootRes> {
    @Override
    protected TwoShootRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, TwoShootRes.class);
    }
}
