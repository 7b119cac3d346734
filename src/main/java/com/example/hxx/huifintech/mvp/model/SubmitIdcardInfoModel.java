/*
 * Parses the JSON answer with fastjson into SubmitIdcardInfoRes and returns that object unchanged,
 * so the caller sees every field of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.SubmitIdcardInfoRes;

/**
 * 身份证信息提交 (10048): hands on the whole answer.
 */
public class SubmitIdcardInfoModel extends BaseModel<SubmitIdcardInfoRes> {
    @Override
    protected SubmitIdcardInfoRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, SubmitIdcardInfoRes.class);
    }
}
