/*
 * Holds the parsed account answer: the usual envelope around one data object with the phone as
 * text and three amounts as double values. Read it from the envelope to data to each figure, and
 * catch a missing data object before reading any figure.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;

/**
 * Answer of 10037: the account figures. The amounts are numbers, formatted with DecimalFormat.
 */
public class CheckAccountRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"phone":"","repayMoney":0,"quota":0,"availableQuota":0}
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Null when absent, so check it before calling any getter on it.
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
         * phone :
         * repayMoney : 0
         * quota : 0
         * availableQuota : 0
         */

        private String phone;
        /**
         * Held as a double, so decimal fractions are approximate: 0.1 + 0.2 gives
         * 0.30000000000000004. Round sums before display, or compare them within a tolerance.
         */
        private double repayMoney;
        private double quota;
        /**
         * A primitive, so an unset value reads 0.0 rather than null and cannot be told apart from
         * a real zero.
         */
        private double availableQuota;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public double getRepayMoney() {
            return repayMoney;
        }

        public void setRepayMoney(double repayMoney) {
            this.repayMoney = repayMoney;
        }

        public double getQuota() {
            return quota;
        }

        public void setQuota(double quota) {
            this.quota = quota;
        }

        public double getAvailableQuota() {
            return availableQuota;
        }

        public void setAvailableQuota(double availableQuota) {
            this.availableQuota = availableQuota;
        }
    }
}
