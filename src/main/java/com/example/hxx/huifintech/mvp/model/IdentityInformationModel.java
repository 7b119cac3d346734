/*
 * Parses the JSON answer with fastjson into PersonalDetailsRes and returns only getData(), the
 * type OneShootPresenter receives in its onSuccess for this model.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.PersonalDetailsRes;

/**
 * 身份信息查询 (10012): hands on the answer's data.
 */
public class IdentityInformationModel extends BaseModel<PersonalDetailsRes.DataBean> {
    @Override
    protected PersonalDetailsRes.DataBean payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, PersonalDetailsRes.class).getData();
    }
}
