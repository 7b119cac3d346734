/*
 * Serializable request body of a user id and a hashed password, both plain strings.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10024: checks the payment password. password is the lower-case MD5 hex of what the user
 * typed.
 */
public class PaymentVerificationReq implements Serializable {

    /**
     * userId : string
     * password : string
     */

    private String userId;
    /**
     * Hashing happens before setPassword; this class stores whatever string it is given.
     */
    private String password;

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
