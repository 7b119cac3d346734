/*
 * Serializable request body of an order id and a source tag, both strings.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10044: submits the spoken answers of an order; source names the client.
 */
public class SubmitElectricityNuclearReq implements Serializable {

    /**
     * orderId : string
     * source : string
     */

    private String orderId;
    /**
     * No default value; left null unless setSource is called.
     */
    private String source;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
