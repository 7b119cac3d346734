/*
 * Parses the JSON answer with fastjson into LoanSubmissionRes and returns only getData(), so
 * BaseModel is typed on LoanSubmissionRes.DataBean instead of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.LoanSubmissionRes;

/**
 * 创建订单 (10004): hands on the answer's data.
 */
public class CreateOrderModel extends BaseModel<LoanSubmissionRes.DataBean> {
    @Override
    protected LoanSubmissionRes.DataBean payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, LoanSubmissionRes.class).getData();
    }
}
