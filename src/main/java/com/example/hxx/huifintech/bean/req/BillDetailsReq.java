/*
 * Serializable request body of plain string fields, each with a getter and setter, named after the
 * keys in the sample comment.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10022 (one order's bills): type "1" asks for the unpaid stages, "2" for the paid ones.
 */
public class BillDetailsReq implements Serializable {

    /**
     * courseOrderId : string
     * type : string
     * userId : string
     */

    private String courseOrderId;
    /**
     * Any string is accepted; only "1" and "2" are given a meaning, and nothing here checks the
     * value.
     */
    private String type;
    private String userId;

    public String getCourseOrderId() {
        return courseOrderId;
    }

    public void setCourseOrderId(String courseOrderId) {
        this.courseOrderId = courseOrderId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
