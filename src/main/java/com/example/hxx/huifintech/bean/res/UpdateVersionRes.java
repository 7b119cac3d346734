/*
 * Maps the version answer: the envelope and a DataBean holding the newest version code and the
 * package address, both as strings.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;

/**
 * Answer of 10047: the newest version; code is an integer string, address the package's address.
 */
public class UpdateVersionRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"code":"1","address":""}
     */

    private int status;
    /**
     * This outer code belongs to the envelope and is separate from DataBean's code, which carries
     * the version.
     */
    private Object code;
    private boolean success;
    private String message;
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
         * code : 1
         * address :
         */

        private String code;
        private String address;

        /**
         * Returned as text, so it must be parsed before a numeric comparison. For example,
         * Integer.parseInt("1") gives 1, and a non-digit or null string makes parseInt throw.
         */
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * The address is kept as given; nothing here checks its form.
         */
        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
