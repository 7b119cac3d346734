/*
 * Maps the payment password check: the envelope and a DataBean with a single boolean flag.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;

/**
 * Answer of 10023: isPwdNull is true while the user has no payment password.
 */
public class VerifyPaymentRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"isPwdNull":false}
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Null until setData is called.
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
         * isPwdNull : false
         */

        private boolean isPwdNull;

        /**
         * The getter reads isIsPwdNull because the field name already starts with is. A new
         * instance reads false, the same as an answer saying a password exists. Checking getData()
         * for null first is therefore how missing data is told apart from a real false.
         */
        public boolean isIsPwdNull() {
            return isPwdNull;
        }

        public void setIsPwdNull(boolean isPwdNull) {
            this.isPwdNull = isPwdNull;
        }
    }
}
