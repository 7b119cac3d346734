/*
 * Holds a response whose data has four boolean step flags, identity, more, contact and mobile,
 * plus isNotNeedMoblieAuth as a string. Reading a flag goes through getData() and then the
 * is-getter, and all flags start false until set.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;

/**
 * Answer of 10005: which steps of the application are complete.
 */
public class PerfectInformationRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"identity":true,"more":true,"contact":true,"mobile":false,"isNotNeedMoblieAuth":"1"}
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Null if data is missing, and every flag read goes through it, so check it first.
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
         * identity : true
         * more : true
         * contact : true
         * mobile : false
         * isNotNeedMoblieAuth : 1
         */

        private boolean identity;
        /**
         * These flags are primitive booleans that default to false, so a flag the response omits
         * reads the same as an explicit false.
         */
        private boolean more;
        private boolean contact;
        private boolean mobile;
        /**
         * Unlike the flags, this is a string, and the sample carries "1". Compare with the literal
         * first, as "1".equals(isNotNeedMoblieAuth), which gives false for null instead of
         * throwing.
         */
        private String isNotNeedMoblieAuth;

        /**
         * Boolean getters use the is prefix, so the flag is read as isIdentity(), not
         * getIdentity().
         */
        public boolean isIdentity() {
            return identity;
        }

        public void setIdentity(boolean identity) {
            this.identity = identity;
        }

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }

        public boolean isContact() {
            return contact;
        }

        public void setContact(boolean contact) {
            this.contact = contact;
        }

        public boolean isMobile() {
            return mobile;
        }

        public void setMobile(boolean mobile) {
            this.mobile = mobile;
        }

        public String getIsNotNeedMoblieAuth() {
            return isNotNeedMoblieAuth;
        }

        public void setIsNotNeedMoblieAuth(String isNotNeedMoblieAuth) {
            this.isNotNeedMoblieAuth = isNotNeedMoblieAuth;
        }
    }
}
