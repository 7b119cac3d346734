/*
 * Holds the answer of code 10012 as plain fields. An outer envelope carries status, code, success
 * and message, and a nested DataBean carries the saved identity strings. The field names follow
 * the keys of the sample JSON one to one, and no setter checks or converts what it is given. A
 * caller reads getData() and then the DataBean getters. data is null on a new instance, so it must
 * be checked before going further.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;

/**
 * Answer of 10012: the saved identity information.
 */
public class PersonalDetailsRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"name":"","idNum":"","idNumValidDate":"","cardNum":"","phone":""}
     */

    private int status;
    /**
     * Typed Object because the sample shows code only as null; any value set is kept as given.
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

    /**
     * Every field here is a String and starts null, while the sample shows them as empty strings,
     * so a reader looking for a value has to allow for both.
     */
    public static class DataBean {
        /**
         * name :
         * idNum :
         * idNumValidDate :
         * cardNum :
         * phone :
         */

        private String name;
        private String idNum;
        private String idNumValidDate;
        private String cardNum;
        private String phone;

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

        public String getIdNumValidDate() {
            return idNumValidDate;
        }

        public void setIdNumValidDate(String idNumValidDate) {
            this.idNumValidDate = idNumValidDate;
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
}
