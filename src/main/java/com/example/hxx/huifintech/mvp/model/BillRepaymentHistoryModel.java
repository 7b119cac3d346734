/*
 * Parses the JSON answer with fastjson into RecordRes and returns the billList inside its data;
 * when data is null the result is null instead of an exception.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.RecordRes;

import java.util.List;

/**
 * 还款记录 (10020): hands on data.billList.
 */
public class BillRepaymentHistoryModel extends BaseModel<List<RecordRes.DataBean.BillListBean>> {
    @Override
    protected List<RecordRes.DataBean.BillListBean> payload(String answer) {
        RecordRes.DataBean data = com.alibaba.fastjson.JSON.parseObject(answer, RecordRes.class).getData();
        return data == null ? null : data.getBillList();
    }
}
