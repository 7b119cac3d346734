/*
 * Serializable request body holding one order id; the same shape as GeneralOrderReq but a separate
 * class.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10009: tells that the documents of an order have been supplied.
 */
public class SupplyOrderReq implements Serializable {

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
