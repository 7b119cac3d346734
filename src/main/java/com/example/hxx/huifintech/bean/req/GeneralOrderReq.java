/*
 * Serializable request body holding one order id, shared by two endpoints because both need
 * nothing else.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body that names only an order: 10041 (spoken questions) and 10043 (recorded answers).
 */
public class GeneralOrderReq implements Serializable {

    /**
     * orderId : string
     */

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
