/*
 * Parses the JSON answer with fastjson into BillDetailsRes and returns only getData(), so
 * BaseModel is typed on BillDetailsRes.DataBean instead of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.BillDetailsRes;

/**
 * 订单账单 (10022): hands on the answer's data.
 */
public class BillDetailsModel extends BaseModel<BillDetailsRes.DataBean> {
    @Override
    protected BillDetailsRes.DataBean payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, BillDetailsRes.class).getData();
    }
}
