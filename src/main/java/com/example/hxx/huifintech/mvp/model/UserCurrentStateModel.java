/*
 * Parses the JSON answer with fastjson into PerfectInformationRes and returns only getData(), so
 * BaseModel is typed on PerfectInformationRes.DataBean instead of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.PerfectInformationRes;

/**
 * 资料完成状态 (10005): hands on the answer's data.
 */
public class UserCurrentStateModel extends BaseModel<PerfectInformationRes.DataBean> {
    @Override
    protected PerfectInformationRes.DataBean payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, PerfectInformationRes.class).getData();
    }
}
