/*
 * Parses the JSON answer with fastjson into GetAppAllQuestionRes and returns the list from
 * getData(), so BaseModel is typed on a list of GetAppAllQuestionRes.DataBean.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.GetAppAllQuestionRes;

import java.util.List;

/**
 * 电核问题 (10041): hands on the answer's data.
 */
public class ElectricalEnergyIssueModel extends BaseModel<List<GetAppAllQuestionRes.DataBean>> {
    @Override
    protected List<GetAppAllQuestionRes.DataBean> payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, GetAppAllQuestionRes.class).getData();
    }
}
