/*
 * Serializable request body of four string fields with getters and setters; each body asks for one
 * agreement, since it carries a single protocolId.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10006: the HTML of one agreement, ShowAgreementReq plus the agreement's protocolId.
 */
public class ContentAgreementReq implements Serializable {

    /**
     * eduId : string
     * userId : string
     * protocolId : string
     * courseOrderId : string
     */

    private String eduId;
    private String userId;
    /**
     * Picks one agreement; eduId, userId and courseOrderId are the same keys ShowAgreementReq
     * sends.
     */
    private String protocolId;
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

    public String getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
    }

    public String getCourseOrderId() {
        return courseOrderId;
    }

    public void setCourseOrderId(String courseOrderId) {
        this.courseOrderId = courseOrderId;
    }
}
