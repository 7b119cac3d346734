/*
 * Parses the JSON answer with fastjson into IdentifyWordsFrontRes and returns getCards(), a list
 * read from the top level of the answer rather than from a data field.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.IdentifyWordsFrontRes;

import java.util.List;

/**
 * 身份证正面识别 (10045): hands on the list cards beside the envelope.
 */
public class PictureFrontModel extends BaseModel<List<IdentifyWordsFrontRes.CardsBean>> {
    @Override
    protected List<IdentifyWordsFrontRes.CardsBean> payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, IdentifyWordsFrontRes.class).getCards();
    }
}
