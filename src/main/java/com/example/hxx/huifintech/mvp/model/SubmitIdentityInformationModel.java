/*
 * Parses the JSON answer with fastjson into OneShootRes and returns it unchanged, the object
 * OneShootPresenter passes to setSubmitIdentityInformationData.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.OneShootRes;

/**
 * 身份信息提交 (10013): hands on the whole answer.
 */
public class SubmitIdentityInformationModel extends BaseModel<OneShootRes> {
    @Override
    protected OneShootRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, OneShootRes.class);
    }
}
