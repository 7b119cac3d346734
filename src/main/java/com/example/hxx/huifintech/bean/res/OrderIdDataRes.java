/*
 * Holds the envelope of a response, with data typed as a DataBean that declares no members. Only
 * status, code, success and message carry values a caller can read.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;

/**
 * Answer of one order's data for OrderDetailViewInf. Nobody reads a member of data yet.
 */
public class OrderIdDataRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {}
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Typed as the empty DataBean, so whatever the response holds under data cannot be read
     * through it until DataBean gains fields.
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

    /**
     * One order. No caller reads a member of it yet.
     */
    public static class DataBean {
    }
}
