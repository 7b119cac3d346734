/*
 * Serializable request body of three string fields with getters and setters; ContentAgreementReq
 * carries the same three keys plus protocolId.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10002: lists the agreements of an order.
 */
public class ShowAgreementReq implements Serializable {

    /**
     * eduId : string
     * userId : string
     * courseOrderId : string
     */

    private String eduId;
    private String userId;
    /**
     * courseOrderId picks the order; ConfirmBorrowReq and BillDetailsReq use the same key.
     */
    private String courseOrderId;

    public String getEduId() {
        return eduId;
    }

    public void setEduId(String eduId) {
        this.eduId = eduId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseOrderId() {
        return courseOrderId;
    }

    public void setCourseOrderId(String courseOrderId) {
        this.courseOrderId = courseOrderId;
    }
}
