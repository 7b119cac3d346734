/*
 * Parses the JSON answer with fastjson into NowadaysRes and returns the billList inside its data;
 * when data is null the result is null instead of an exception.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.NowadaysRes;

import java.util.List;

/**
 * 待还账单 (10020): hands on data.billList.
 */
public class BillInReimbursementModel extends BaseModel<List<NowadaysRes.DataBean.BillListBean>> {
    @Override
    protected List<NowadaysRes.DataBean.BillListBean> payload(String answer) {
        NowadaysRes.DataBean data = com.alibaba.fastjson.JSON.parseObject(answer, NowadaysRes.class).getData();
        return data == null ? null : data.getBillList();
    }
}
