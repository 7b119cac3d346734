/*
 * Serializable request body of a user id and a return address, both plain strings.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10018: asks for the carrier-certification page; returnUrl is where that page sends the
 * user back.
 */
public class OperatorCertificationReq implements Serializable {

    /**
     * userId : string
     * returnUrl : string
     */

    private String userId;
    /**
     * Any string is accepted; nothing here checks that it is a valid URL.
     */
    private String returnUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }
}
