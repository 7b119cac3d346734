/*
 * Parses the JSON answer with fastjson into CheckAccountRes and returns only getData(), so
 * BaseModel is typed on CheckAccountRes.DataBean rather than on the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.CheckAccountRes;

/**
 * 账户信息 (10037): hands on the answer's data.
 */
public class AccountBalanceModel extends BaseModel<CheckAccountRes.DataBean> {
    @Override
    protected CheckAccountRes.DataBean payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, CheckAccountRes.class).getData();
    }
}
