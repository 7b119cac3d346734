/*
 * Serializable request body of seven string fields with getters and setters. It repeats the
 * userId, orderId, cardNum and channelId keys of CardChangeCodeReq and adds code and requestno, so
 * a caller fills it from the values of that earlier request and its reply.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10035: confirms the change of an order's bank card with the SMS code and the requestno
 * that 10034 handed out.
 */
public class ChangeBankReq implements Serializable {

    /**
     * userId : string
     * cardNum : string
     * code : string
     * orderId : string
     * phone : string
     * requestno : string
     * channelId : string
     */

    private String userId;
    private String cardNum;
    /**
     * The SMS code the user typed, sent as text so leading zeros survive.
     */
    private String code;
    private String orderId;
    /**
     * Keyed phone here, where CardChangeCodeReq says linkPhone.
     */
    private String phone;
    private String requestno;
    private String channelId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRequestno() {
        return requestno;
    }

    public void setRequestno(String requestno) {
        this.requestno = requestno;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
