/*
 * Serializable request body with two string fields and their getters and setters.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10020 (bills): billType "1" lists the bills still due, "2" the repayment history.
 */
public class BillReq implements Serializable {

    /**
     * billType : string
     * userId : string
     */

    private String billType;
    private String userId;

    /**
     * Returns the code unchanged; it stays null if never set, since there is no default.
     */
    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
