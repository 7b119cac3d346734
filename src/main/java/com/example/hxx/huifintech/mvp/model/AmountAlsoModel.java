/*
 * Parses the JSON answer with fastjson into EarlySettlementRes and returns only getData(), so
 * BaseModel is typed on EarlySettlementRes.DataBean instead of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.EarlySettlementRes;

/**
 * 提前结清金额 (10021): hands on the answer's data.
 */
public class AmountAlsoModel extends BaseModel<EarlySettlementRes.DataBean> {
    @Override
    protected EarlySettlementRes.DataBean payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, EarlySettlementRes.class).getData();
    }
}
