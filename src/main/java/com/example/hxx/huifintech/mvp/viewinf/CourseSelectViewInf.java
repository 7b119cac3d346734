package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.CourseSelectRes;

/**
 * Contract for the course select view. The parameter is a single DataBean despite its name.
 */
public interface CourseSelectViewInf extends BaseViewInf {
    void setCourseSelectData(CourseSelectRes.DataBean dataBeanList);
}
