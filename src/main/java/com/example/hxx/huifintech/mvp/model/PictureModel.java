/*
 * Parses the JSON answer with fastjson into GetPictureRes and returns the filePath object inside
 * its data; when data is null the result is null instead of an exception.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.GetPictureRes;

/**
 * 已传照片 (10010): hands on data.filePath.
 */
public class PictureModel extends BaseModel<GetPictureRes.DataBean.FilePathBean> {
    @Override
    protected GetPictureRes.DataBean.FilePathBean payload(String answer) {
        GetPictureRes.DataBean data = com.alibaba.fastjson.JSON.parseObject(answer, GetPictureRes.class).getData();
        return data == null ? null : data.getFilePath();
    }
}
