/*
 * Parses the JSON answer with fastjson into RecordingListRes and returns the list from getData(),
 * so BaseModel is typed on a list of RecordingListRes.DataBean.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.RecordingListRes;

import java.util.List;

/**
 * 录音列表 (10043): hands on the answer's data.
 */
public class RecordingListModel extends BaseModel<List<RecordingListRes.DataBean>> {
    @Override
    protected List<RecordingListRes.DataBean> payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, RecordingListRes.class).getData();
    }
}
