/*
 * Serializable bean with the same three string fields and accessors as GetStagesAmountListReq. The
 * two are separate types, so one cannot be passed where the other is expected.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

public class VerifyLoanAmountReq implements Serializable {

    /**
     * Stored as text, so no parsing or range check happens here.
     */
    private String loanAmount;

    private String turnoverAmount;

    private String coursewareId;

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
}
