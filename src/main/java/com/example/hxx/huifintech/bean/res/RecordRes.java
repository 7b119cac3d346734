/*
 * Carries the repayment history answer: the usual envelope and a DataBean whose billList holds one
 * entry per order. The entry type only extends the NowadaysRes entry, so code written against that
 * entry reads these as well. The declared list type still stays specific to this answer.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of 10020 with billType "2": the repayment history.
 */
public class RecordRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"billList":[{}]}
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Null on a new instance, until setData is called.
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
         * billList : [{}]
         */

        private List<BillListBean> billList;

        /**
         * Returns the stored list itself, not a copy, so changes made through it show in this
         * bean. It is null until setBillList is called, and it may be empty.
         */
        public List<BillListBean> getBillList() {
            return billList;
        }

        public void setBillList(List<BillListBean> billList) {
            this.billList = billList;
        }

        /**
         * One order of the history with its repaid stages: the same fields as NowadaysRes' BillListBean.
         */
        public static class BillListBean extends NowadaysRes.DataBean.BillListBean {
        }
    }
}
