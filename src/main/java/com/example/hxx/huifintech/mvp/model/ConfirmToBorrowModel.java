/*
 * Parses the JSON answer with fastjson into ConfirmBorrowRes and returns that object unchanged, so
 * the caller sees every field of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.ConfirmBorrowRes;

/**
 * 确认借款 (10030): hands on the whole answer.
 */
public class ConfirmToBorrowModel extends BaseModel<ConfirmBorrowRes> {
    @Override
    protected ConfirmBorrowRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, ConfirmBorrowRes.class);
    }
}
