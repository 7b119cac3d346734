/*
 * Parses the JSON answer with fastjson into ThreeShootRes and returns that object unchanged, so
 * the caller sees every field of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.ThreeShootRes;

/**
 * 联系人提交 (10017): hands on the whole answer.
 */
public class ContactInfoDataSubmitModel extends BaseModel<ThreeShootRes> {
    @Override
    protected ThreeShootRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, ThreeShootRes.class);
    }
}
