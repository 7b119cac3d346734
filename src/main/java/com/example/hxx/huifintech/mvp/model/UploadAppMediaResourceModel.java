/*
 * Parses the JSON answer with fastjson into SubmitRecordingRes and returns that object unchanged,
 * so the caller sees every field of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.SubmitRecordingRes;

/**
 * 录音上传 (10042): hands on the whole answer.
 */
public class UploadAppMediaResourceModel extends BaseModel<SubmitRecordingRes> {
    @Override
    protected SubmitRecordingRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, SubmitRecordingRes.class);
    }
}
