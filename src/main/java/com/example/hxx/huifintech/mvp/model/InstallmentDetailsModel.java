/*
 * Parses the JSON answer with fastjson into InstallmentDetailsRes and returns only getData(), so
 * BaseModel is typed on InstallmentDetailsRes.DataBean instead of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.InstallmentDetailsRes;

/**
 * 分期明细 (10003): hands on the answer's data.
 */
public class InstallmentDetailsModel extends BaseModel<InstallmentDetailsRes.DataBean> {
    @Override
    protected InstallmentDetailsRes.DataBean payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, InstallmentDetailsRes.class).getData();
    }
}
