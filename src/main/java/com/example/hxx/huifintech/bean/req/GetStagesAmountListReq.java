/*
 * Serializable bean of three strings, loanAmount, turnoverAmount and coursewareId, each behind a
 * getter and setter.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

public class GetStagesAmountListReq implements Serializable {

    /**
     * Amounts are text, so nothing here parses, validates or rounds them, and the caller decides
     * their format.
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
