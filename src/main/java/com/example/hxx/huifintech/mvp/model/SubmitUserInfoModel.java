/*
 * Parses the JSON answer with fastjson into SubmitUserInfoRes and returns that object unchanged,
 * so the caller sees every field of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.SubmitUserInfoRes;

/**
 * 认证信息提交 (10050): hands on the whole answer.
 */
public class SubmitUserInfoModel extends BaseModel<SubmitUserInfoRes> {
    @Override
    protected SubmitUserInfoRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, SubmitUserInfoRes.class);
    }
}
