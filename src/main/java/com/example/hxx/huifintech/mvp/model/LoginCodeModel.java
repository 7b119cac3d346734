/*
 * Parses the JSON answer with fastjson into LoginCodeRes and returns that object unchanged, so the
 * caller sees every field of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.LoginCodeRes;

/**
 * 短信验证码 (10032): hands on the whole answer.
 */
public class LoginCodeModel extends BaseModel<LoginCodeRes> {
    @Override
    protected LoginCodeRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, LoginCodeRes.class);
    }
}
