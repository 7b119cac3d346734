/*
 * Serializable request body of four string fields with getters and setters for one order's loan
 * confirmation.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10030: confirms the loan of an order. password is the lower-case MD5 hex of the payment
 * password.
 */
public class ConfirmBorrowReq implements Serializable {

    /**
     * courseOrderId : string
     * authorization : string
     * userId : string
     * password : string
     */

    private String courseOrderId;
    /**
     * Passed through as given; this class neither builds nor checks it.
     */
    private String authorization;
    private String userId;
    /**
     * An MD5 hex digest is always 32 characters, so a value of another length was not hashed
     * before being set.
     */
    private String password;

    public String getCourseOrderId() {
        return courseOrderId;
    }

    public void setCourseOrderId(String courseOrderId) {
        this.courseOrderId = courseOrderId;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
