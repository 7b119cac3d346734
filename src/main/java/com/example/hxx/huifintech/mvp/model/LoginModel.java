/*
 * Parses the JSON answer with fastjson into LoginRes and returns only getData(), so BaseModel is
 * typed on LoginRes.DataBean instead of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.LoginRes;

/**
 * 登录 (10036): hands on the answer's data.
 */
public class LoginModel extends BaseModel<LoginRes.DataBean> {
    @Override
    protected LoginRes.DataBean payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, LoginRes.class).getData();
    }
}
