/*
 * Serializable request body of five string fields with getters and setters; ChangeBankReq reuses
 * the same userId, orderId, cardNum and channelId keys for the step that follows.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10034: asks for the SMS code that confirms a change of the card bound to an order.
 */
public class CardChangeCodeReq implements Serializable {

    /**
     * userId : string
     * orderId : string
     * cardNum : string
     * linkPhone : string
     * channelId : string
     */

    private String userId;
    private String orderId;
    /**
     * Kept as a string, so digit runs longer than a long can hold and leading zeros survive.
     */
    private String cardNum;
    /**
     * Keyed linkPhone here, while ChangeBankReq uses phone for its phone number.
     */
    private String linkPhone;
    private String channelId;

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

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
