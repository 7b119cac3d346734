/*
 * Serializable request body of four string fields with getters and setters for resetting the
 * payment password.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10031: resets the payment password with the SMS code sent to the phone.
 */
public class ResetPaymentPassReq implements Serializable {

    /**
     * phone : string
     * code : string
     * password : string
     * userId : string
     */

    private String phone;
    /**
     * Kept as text, so a code with leading zeros survives.
     */
    private String code;
    /**
     * Nothing in this class hashes it; it stores the string as given.
     */
    private String password;
    private String userId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
