/*
 * Serializable bean holding a loan amount, a stages count and a courseware id as strings.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

public class InstallmentDetailsReq implements Serializable {

    /**
     * loanAmount : 0
     * stagesCount : 0
     * coursewareId : string
     */

    private String loanAmount;
    /**
     * This is a String although the sample above shows a number, so a JSON writer emits it quoted
     * rather than as a bare number.
     */
    private String stagesCount;
    private String coursewareId;

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getStagesCount() {
        return stagesCount;
    }

    public void setStagesCount(String stagesCount) {
        this.stagesCount = stagesCount;
    }
}
