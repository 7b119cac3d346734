/*
 * Serializable request body holding one user id string.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10037 (account figures). The key is userid, in lower case, unlike the userId of the other
 * requests.
 */
public class CheckAccountReq implements Serializable {

    /**
     * userid : string
     */

    private String userid;

    /**
     * A body built for the other requests' userId key will not fill this one.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
