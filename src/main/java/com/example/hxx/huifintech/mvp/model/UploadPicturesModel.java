/*
 * Parses the JSON answer with fastjson into UploadPicturesRes and returns that object unchanged,
 * so the caller sees every field of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.UploadPicturesRes;

/**
 * 上传照片 (10011): hands on the whole answer.
 */
public class UploadPicturesModel extends BaseModel<UploadPicturesRes> {
    @Override
    protected UploadPicturesRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, UploadPicturesRes.class);
    }
}
