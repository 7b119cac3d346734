/*
 * Parses the JSON answer with fastjson into ChangeLinkmanRes and returns the list from getData(),
 * so BaseModel is typed on a list of ChangeLinkmanRes.DataBean.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.ChangeLinkmanRes;

import java.util.List;

/**
 * 联系人查询 (10016): hands on the answer's data.
 */
public class ContactInfoModel extends BaseModel<List<ChangeLinkmanRes.DataBean>> {
    @Override
    protected List<ChangeLinkmanRes.DataBean> payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, ChangeLinkmanRes.class).getData();
    }
}
