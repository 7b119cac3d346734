/*
 * Holds the parsed card list answer: the usual envelope, with data as a list. Each element ties
 * one order to the card, institution, course, instalment count and channel behind it. Because
 * entries follow orders, the same card number can appear more than once.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of 10033: the bank cards bound to the user's orders, one entry per order.
 */
public class CardListRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : [{"cardName":"中国银行","eduName":"","coursewareName":"","stagesCount":"12","cardNo":"","orderId":"","channelId":"2"}]
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * A list rather than a single object; it is null until set, so guard before iterating.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * cardName : 中国银行
         * eduName :
         * coursewareName :
         * stagesCount : 12
         * cardNo :
         * orderId :
         * channelId : 2
         */

        private String cardName;
        private String eduName;
        private String coursewareName;
        /**
         * Instalment count as text, "12" in the sample. Integer.parseInt("12") gives 12, while an
         * empty string throws NumberFormatException.
         */
        private String stagesCount;
        /**
         * Card number as text; the sample shows it empty, so display code must cope with an empty
         * value.
         */
        private String cardNo;
        /**
         * Same name and text type as the orderId in the user-and-order request body.
         */
        private String orderId;
        /**
         * Channel code kept as text, "2" in the sample. Compare it with equals, not ==, because
         * two equal strings need not be the same object.
         */
        private String channelId;

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getEduName() {
            return eduName;
        }

        public void setEduName(String eduName) {
            this.eduName = eduName;
        }

        public String getCoursewareName() {
            return coursewareName;
        }

        public void setCoursewareName(String coursewareName) {
            this.coursewareName = coursewareName;
        }

        public String getStagesCount() {
            return stagesCount;
        }

        public void setStagesCount(String stagesCount) {
            this.stagesCount = stagesCount;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }
    }
}
