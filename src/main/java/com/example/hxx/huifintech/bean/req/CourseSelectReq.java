/*
 * Serializable bean carrying one string, eduId, through a getter and setter.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

public class CourseSelectReq implements Serializable {
    private String eduId;

    public String getEduId() {
        return eduId;
    }

    public void setEduId(String eduId) {
        this.eduId = eduId;
    }
}
