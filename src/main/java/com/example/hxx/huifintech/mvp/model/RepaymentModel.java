/*
 * One parser serves all three codes: each answer is read with fastjson into RepaymentPeriodsRes
 * and returned unchanged, as the whole wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.RepaymentPeriodsRes;

/**
 * 还款 (10025 / 10026 / 10027): hands on the whole answer.
 */
public class RepaymentModel extends BaseModel<RepaymentPeriodsRes> {
    @Override
    protected RepaymentPeriodsRes payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, RepaymentPeriodsRes.class);
    }
}
