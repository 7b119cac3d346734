/*
 * Serializable request body of nine string fields with getters and setters. It has the same keys
 * as OneShootReq except that the ID expiry is idNumValidDateEnd, so code that copies values
 * between the two must map that one field by hand.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10050: the identity and bank-card data of the authentication step.
 */
public class SubmitUserInfoReq implements Serializable {

    /**
     * productType : string
     * merchantId : string
     * orderId : string
     * userId : string
     * name : string
     * idNum : string
     * idNumValidDateEnd : string
     * cardNum : string
     * phone : string
     */

    private String productType;
    /**
     * Sent as given with no default; a field never set stays null.
     */
    private String merchantId;
    private String orderId;
    private String userId;
    private String name;
    private String idNum;
    /**
     * Any string is accepted; this class sets no date format.
     */
    private String idNumValidDateEnd;
    /**
     * Card and phone numbers stay strings, so leading zeros and digit runs wider than a long
     * survive.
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getIdNumValidDateEnd() {
        return idNumValidDateEnd;
    }

    public void setIdNumValidDateEnd(String idNumValidDateEnd) {
        this.idNumValidDateEnd = idNumValidDateEnd;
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
