/*
 * Parses the JSON answer with fastjson into LoanStagingRes and returns the stagesList inside its
 * data; when data is null the result is null instead of an exception, so callers must handle null.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.LoanStagingRes;

import java.util.List;

/**
 * 分期期数 (10008): hands on data.stagesList.
 */
public class StagingInformationModel extends BaseModel<List<LoanStagingRes.DataBean.StagesListBean>> {
    @Override
    protected List<LoanStagingRes.DataBean.StagesListBean> payload(String answer) {
        LoanStagingRes.DataBean data = com.alibaba.fastjson.JSON.parseObject(answer, LoanStagingRes.class).getData();
        return data == null ? null : data.getStagesList();
    }
}
