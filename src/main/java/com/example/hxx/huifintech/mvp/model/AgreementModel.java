/*
 * Parses the JSON answer with fastjson into ShowAgreementRes and returns the list from getData(),
 * so BaseModel is typed on a list of ShowAgreementRes.DataBean.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.ShowAgreementRes;

import java.util.List;

/**
 * 协议列表 (10002): hands on the answer's data.
 */
public class AgreementModel extends BaseModel<List<ShowAgreementRes.DataBean>> {
    @Override
    protected List<ShowAgreementRes.DataBean> payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, ShowAgreementRes.class).getData();
    }
}
