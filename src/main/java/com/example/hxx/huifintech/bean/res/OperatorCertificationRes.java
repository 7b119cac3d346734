/*
 * Holds a response whose data wraps a single redirectUrl string beside the usual envelope fields.
 * The address is reached through getData().getRedirectUrl() and is returned as stored.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;

/**
 * Answer of 10018: the address of the carrier-certification page.
 */
public class OperatorCertificationRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"redirectUrl":""}
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Null when data is absent, in which case getData().getRedirectUrl() throws
     * NullPointerException.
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
         * redirectUrl :
         */

        private String redirectUrl;

        /**
         * No parsing or checking happens here. An empty string or null comes back as-is, so a
         * caller should test the value before loading the address.
         */
        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }
    }
}
