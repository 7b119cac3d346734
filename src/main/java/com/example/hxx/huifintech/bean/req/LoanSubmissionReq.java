/*
 * Serializable bean of six strings, each with a getter and setter. It holds the amounts,
 * courseware id and stages count used by the other request beans, plus identityInfo and userId.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

public class LoanSubmissionReq implements Serializable {

    /**
     * loanAmount : string
     * turnoverAmount : string
     * coursewareId : string
     * stagesCount : 0
     * identityInfo : string
     * userId : string
     */

    private String loanAmount;
    private String turnoverAmount;
    private String coursewareId;
    /**
     * Kept as a String although the sample lists 0, so any count is sent as quoted text and is
     * never range-checked here.
     */
    private String stagesCount;
    /**
     * Opaque text; this class neither formats nor checks it, so the caller owns its content.
     */
    private String identityInfo;
    private String userId;

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getTurnoverAmount() {
        return turnoverAmount;
    }

    public void setTurnoverAmount(String turnoverAmount) {
        this.turnoverAmount = turnoverAmount;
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
