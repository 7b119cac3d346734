/*
 * Holds the answer of code 10049: the common envelope of status, code, success and message, plus a
 * DataBean with the stored identity, address, card and phone strings. It differs from the 10012
 * answer in three ways: it adds an address, it has an end date for the ID's validity, and it has
 * bankCard in place of cardNum. Code moving data between the two must map those names by hand.
 * Nothing here validates or formats the values, and data is null until set.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;

/**
 * Answer of 10049: the saved identity of the user.
 */
public class QueryUserInfoAuthRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"name":"","idNum":"","address":"","idNumValidDateEnd":"","bankCard":"","phone":""}
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Null on a new instance; it holds the identity only once setData is called.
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
     * All six strings start null on a new instance, while the sample shows them as empty strings,
     * so a reader checking for a value has to allow for both.
     */
    public static class DataBean {
        /**
         * name :
         * idNum :
         * address :
         * idNumValidDateEnd :
         * bankCard :
         * phone :
         */

        private String name;
        private String idNum;
        private String address;
        /**
         * Kept as text exactly as set; nothing here parses it as a date.
         */
        private String idNumValidDateEnd;
        private String bankCard;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIdNumValidDateEnd() {
            return idNumValidDateEnd;
        }

        public void setIdNumValidDateEnd(String idNumValidDateEnd) {
            this.idNumValidDateEnd = idNumValidDateEnd;
        }

        public String getBankCard() {
            return bankCard;
        }

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
