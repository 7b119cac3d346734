/*
 * Carries only the user id, for requests that need nothing else; it holds no other state, so one
 * instance can serve each of those calls.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body that names only the user: 10010, 10012, 10016, 10023, 10028, 10033 and 10049.
 */
public class UserCollectiveReq implements Serializable {

    /**
     * userId : string
     */

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
