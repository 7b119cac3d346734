/*
 * Parses the JSON answer with fastjson into IdentifyWordsBackRes and returns getCards(), a list
 * read from the top level of the answer rather than from a data field.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.IdentifyWordsBackRes;

import java.util.List;

/**
 * 身份证反面识别 (10045): hands on the list cards beside the envelope.
 */
public class PictureBackModel extends BaseModel<List<IdentifyWordsBackRes.CardsBean>> {
    @Override
    protected List<IdentifyWordsBackRes.CardsBean> payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, IdentifyWordsBackRes.class).getCards();
    }
}
