/*
 * Parses the JSON answer with fastjson into ChangeInformationRes and returns only getData(), so
 * BaseModel is typed on ChangeInformationRes.DataBean instead of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.ChangeInformationRes;

/**
 * 基本信息查询 (10014): hands on the answer's data.
 */
public class BasicInformationModel extends BaseModel<ChangeInformationRes.DataBean> {
    @Override
    protected ChangeInformationRes.DataBean payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, ChangeInformationRes.class).getData();
    }
}
