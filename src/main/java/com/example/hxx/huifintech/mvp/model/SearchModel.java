/*
 * Parses the JSON answer with fastjson into SearchRes and returns the eduList inside its data;
 * when data is null the result is null instead of an exception.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.SearchRes;

import java.util.List;

/**
 * 机构列表 (10000): hands on data.eduList.
 */
public class SearchModel extends BaseModel<List<SearchRes.DataBean.EduListBean>> {
    @Override
    protected List<SearchRes.DataBean.EduListBean> payload(String answer) {
        SearchRes.DataBean data = com.alibaba.fastjson.JSON.parseObject(answer, SearchRes.class).getData();
        return data == null ? null : data.getEduList();
    }
}
