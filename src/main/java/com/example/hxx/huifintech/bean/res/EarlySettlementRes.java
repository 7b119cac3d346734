/*
 * Holds the parsed early-settlement answer: the usual envelope around one data object with five
 * amounts, each a primitive double. Check the envelope first, then check data for null, then take
 * each figure. Nothing here ties the figures together, so the sum of the parts need not equal
 * totalMoney.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;

/**
 * Answer of 10021: the early-settlement figures. They are numbers, formatted with DecimalFormat.
 */
public class EarlySettlementRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"totalMoney":0,"nativeMoney":0,"paidMoney":0,"overMoney":0,"repaymentFee":0}
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Null when absent; check it before reading any figure.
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
         * totalMoney : 0
         * nativeMoney : 0
         * paidMoney : 0
         * overMoney : 0
         * repaymentFee : 0
         */

        private double totalMoney;
        private double nativeMoney;
        private double paidMoney;
        private double overMoney;
        /**
         * Unset reads 0.0, the same as a real zero fee, so 0.0 alone does not show that the figure
         * was sent.
         */
        private double repaymentFee;

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public double getNativeMoney() {
            return nativeMoney;
        }

        public void setNativeMoney(double nativeMoney) {
            this.nativeMoney = nativeMoney;
        }

        public double getPaidMoney() {
            return paidMoney;
        }

        public void setPaidMoney(double paidMoney) {
            this.paidMoney = paidMoney;
        }

        public double getOverMoney() {
            return overMoney;
        }

        public void setOverMoney(double overMoney) {
            this.overMoney = overMoney;
        }

        public double getRepaymentFee() {
            return repaymentFee;
        }

        public void setRepaymentFee(double repaymentFee) {
            this.repaymentFee = repaymentFee;
        }
    }
}
