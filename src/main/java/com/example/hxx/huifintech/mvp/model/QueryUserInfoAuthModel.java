/*
 * Parses the JSON answer with fastjson into QueryUserInfoAuthRes and returns only getData(), so
 * BaseModel is typed on QueryUserInfoAuthRes.DataBean instead of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.QueryUserInfoAuthRes;

/**
 * 查询身份信息 (10049): hands on the answer's data.
 */
public class QueryUserInfoAuthModel extends BaseModel<QueryUserInfoAuthRes.DataBean> {
    @Override
    protected QueryUserInfoAuthRes.DataBean payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, QueryUserInfoAuthRes.class).getData();
    }
}
