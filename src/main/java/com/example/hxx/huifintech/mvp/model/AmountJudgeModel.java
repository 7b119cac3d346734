/*
 * Parses the JSON answer with fastjson into LoanApplyRes and returns that object unchanged, so the
 * caller sees every field of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.LoanApplyRes;

/**
 * 借款金额校验 (10007): hands on the whole answer.
 */
public class AmountJudgeModel extends BaseModel<LoanApplyRes> {
    @Override
    protected LoanApplyRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, LoanApplyRes.class);
    }
}
