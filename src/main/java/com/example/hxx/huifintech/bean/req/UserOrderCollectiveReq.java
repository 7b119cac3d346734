/*
 * Pairs a user id with an order id for requests aimed at a single order; both are plain text, set
 * by the caller and sent unchanged.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body that names a user and an order: 10005 (completion state) and 10029 (cancel order).
 */
public class UserOrderCollectiveReq implements Serializable {

    /**
     * userId : string
     * orderId : string
     */

    private String userId;
    /**
     * Both ids start as null, so each must be set before the body is sent.
     */
    private String orderId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
