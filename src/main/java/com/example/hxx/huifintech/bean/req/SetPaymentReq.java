/*
 * Serializable request body of a user id and two password strings.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10038: sets the payment password; password and repassword are the two entries.
 */
public class SetPaymentReq implements Serializable {

    /**
     * userId : string
     * password : string
     * repassword : string
     */

    private String userId;
    /**
     * Stored exactly as set; any hashing or length rule lies with the caller.
     */
    private String password;
    /**
     * Both entries travel as given; this class never compares password with repassword.
     */
    private String repassword;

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

    public String getRepassword() {
        return repassword;
    }

    public void setRepassword(String repassword) {
        this.repassword = repassword;
    }
}
