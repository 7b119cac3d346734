/*
 * Parses the JSON answer with fastjson into CourseSelectRes and returns only getData(), so
 * BaseModel is typed on CourseSelectRes.DataBean instead of the wrapper.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.CourseSelectRes;

/**
 * 课程列表 (10001): hands on the answer's data.
 */
public class CourseSelectModel extends BaseModel<CourseSelectRes.DataBean> {
    @Override
    protected CourseSelectRes.DataBean payload(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer, CourseSelectRes.class).getData();
    }
}
