/*
 * Parses the JSON answer with fastjson into ContentAgreementRes and returns that object unchanged,
 * so the caller gets the whole wrapper, not one part of it.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.ContentAgreementRes;

/**
 * 协议内容 (10006): hands on the whole answer.
 */
public class AgreementContentModel extends BaseModel<ContentAgreementRes> {
    @Override
    protected ContentAgreementRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, ContentAgreementRes.class);
    }
}
