/*
 * Holds a response whose data wraps one list, eachBillList, with an entry per stage. Each entry
 * holds the stage's index, principal and rate amount, all as strings. A caller walks
 * getData().getEachBillList() and must parse the amount strings itself before any sum. No field is
 * checked or computed here.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of 10003: the instalment plan, one entry per stage.
 */
public class InstallmentDetailsRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"eachBillList":[{"index":"1","eachPrincipal":"","rateAmount":""}]}
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Null when data is absent. The list sits one level down, so both getData() and
     * getEachBillList() need null checks.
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
         * eachBillList : [{"index":"1","eachPrincipal":"","rateAmount":""}]
         */

        private List<EachBillListBean> eachBillList;

        public List<EachBillListBean> getEachBillList() {
            return eachBillList;
        }

        public void setEachBillList(List<EachBillListBean> eachBillList) {
            this.eachBillList = eachBillList;
        }

        public static class EachBillListBean {
            /**
             * index : 1
             * eachPrincipal :
             * rateAmount :
             */

            private String index;
            /**
             * Amounts are strings, so adding them needs parsing first. For example, new
             * BigDecimal("100.00").add(new BigDecimal("5.50")) gives 105.50, while an empty string
             * makes the BigDecimal constructor throw NumberFormatException.
             */
            private String eachPrincipal;
            private String rateAmount;

            /**
             * index is text such as "1". An entry's place in the list does not depend on this
             * value unless a caller sorts by Integer.parseInt(index).
             */
            public String getIndex() {
                return index;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public String getEachPrincipal() {
                return eachPrincipal;
            }

            public void setEachPrincipal(String eachPrincipal) {
                this.eachPrincipal = eachPrincipal;
            }

            public String getRateAmount() {
                return rateAmount;
            }

            public void setRateAmount(String rateAmount) {
                this.rateAmount = rateAmount;
            }
        }
    }
}
