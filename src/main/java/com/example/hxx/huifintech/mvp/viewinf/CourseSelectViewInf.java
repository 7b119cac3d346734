package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.CourseSelectRes;

/**
 * Contract for the course select view. It receives only the DataBean of CourseSelectRes.
 */
public interface CourseSelectViewInf extends BaseViewInf {
    void setCourseSelectData(CourseSelectRes.DataBean dataBean);
}
