/*
 * Parses the JSON answer with fastjson into OperatorCertificationRes and returns only getData(),
 * so BaseModel is typed on OperatorCertificationRes.DataBean instead of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.OperatorCertificationRes;

/**
 * 运营商认证 (10018): hands on the answer's data.
 */
public class OperatorsCertificationModel extends BaseModel<OperatorCertificationRes.DataBean> {
    @Override
    protected OperatorCertificationRes.DataBean payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, OperatorCertificationRes.class).getData();
    }
}
