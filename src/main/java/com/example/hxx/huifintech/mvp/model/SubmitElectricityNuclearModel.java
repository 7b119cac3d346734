/*
 * Parses the JSON answer with fastjson into GeneralSubmitRes and returns that object unchanged, so
 * the caller sees every field of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.GeneralSubmitRes;

/**
 * 电核提交 (10044): hands on the whole answer.
 */
public class SubmitElectricityNuclearModel extends BaseModel<GeneralSubmitRes> {
    @Override
    protected GeneralSubmitRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, GeneralSubmitRes.class);
    }
}
