/*
 * Serializable bean of three strings, orderId, applseq and psperdno, each behind a getter and
 * setter.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

public class RepaymentPeriodsReq  implements Serializable{

    /**
     * orderId : string
     * applseq : string
     * psperdno : 0
     */

    private String orderId;
    private String applseq;
    /**
     * This is a String although the sample shows 0, so a numeric value must be turned into text
     * before it is set.
     */
    private String psperdno;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getApplseq() {
        return applseq;
    }

    public void setApplseq(String applseq) {
        this.applseq = applseq;
    }

    public String getPsperdno() {
        return psperdno;
    }

    public void setPsperdno(String psperdno) {
        this.psperdno = psperdno;
    }
}
