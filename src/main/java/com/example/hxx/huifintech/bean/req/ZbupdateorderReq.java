/*
 * Serializable bean of seven strings, an orderId plus the loan submission fields, each with a
 * getter and setter.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

public class ZbupdateorderReq implements Serializable {

    /**
     * orderId : string
     * loanamount : string
     * turnoveramount : string
     * coursewareId : string
     * stagesCount : string
     * identityInfo : string
     * userId : string
     */

    private String orderId;
    /**
     * Spelled all lowercase, unlike loanAmount in LoanSubmissionReq, so the key written from
     * getLoanamount is loanamount, not loanAmount.
     */
    private String loanamount;
    /**
     * Uses the same lowercase spelling as loanamount, which gives the key turnoveramount.
     */
    private String turnoveramount;
    private String coursewareId;
    /**
     * Text even though it holds a count, as in the other request beans.
     */
    private String stagesCount;
    private String identityInfo;
    private String userId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getLoanamount() {
        return loanamount;
    }

    public void setLoanamount(String loanamount) {
        this.loanamount = loanamount;
    }

    public String getTurnoveramount() {
        return turnoveramount;
    }

    public void setTurnoveramount(String turnoveramount) {
        this.turnoveramount = turnoveramount;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getStagesCount() {
        return stagesCount;
    }

    public void setStagesCount(String stagesCount) {
        this.stagesCount = stagesCount;
    }

    public String getIdentityInfo() {
        return identityInfo;
    }

    public void setIdentityInfo(String identityInfo) {
        this.identityInfo = identityInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
