/*
 * Serializable request body of nine string fields with getters and setters, one per value of the
 * identity screen. Its keys overlap SubmitUserInfoReq almost entirely, but the expiry date travels
 * as idNumValidDate here and idNumValidDateEnd there, so values cannot be copied by key name
 * alone.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10013: saves the identity information of the identity screen.
 */
public class OneShootReq implements Serializable {

    /**
     * productType : string
     * merchantId : string
     * userId : string
     * orderId : string
     * name : string
     * idNum : string
     * idNumValidDate : string
     * cardNum : string
     * phone : string
     */

    private String productType;
    /**
     * Sent as given with no default, like every field here; a field never set stays null.
     */
    private String merchantId;
    private String userId;
    private String orderId;
    private String name;
    private String idNum;
    /**
     * Its format is not fixed here; SubmitIdcardInfoReq is the body whose comment names a
     * yyyy-MM-dd date.
     */
    private String idNumValidDate;
    /**
     * Card and phone numbers are strings, so leading zeros and numbers wider than a long survive.
     */
    private String cardNum;
    private String phone;

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getIdNumValidDate() {
        return idNumValidDate;
    }

    public void setIdNumValidDate(String idNumValidDate) {
        this.idNumValidDate = idNumValidDate;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
