/*
 * Holds a response whose data carries a single orderId string beside the usual envelope of status,
 * code, success flag and message.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;

/**
 * Answer of 10004 (create order): the new order's id.
 */
public class LoanSubmissionRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"orderId":"1001"}
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Null when the server sends no data, so getData().getOrderId() throws NullPointerException
     * unless getData() is checked first.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * orderId : 1001
         */

        private String orderId;

        /**
         * Kept as text, so "1001" is returned as the same string with no numeric conversion, and
         * an id with leading zeros keeps them.
         */
        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
