/*
 * Holds a response whose data wraps stagesList, a list of entries that each carry one stagesCount
 * string. Reaching a count takes getData().getStagesList().get(i).getStagesCount(), and either of
 * the first two steps can return null.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of 10008: the stage choices for a loan amount.
 */
public class LoanStagingRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"stagesList":[{"stagesCount":"3"}]}
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Null when data is missing, so check it before reaching stagesList.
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
         * stagesList : [{"stagesCount":"3"}]
         */

        private List<StagesListBean> stagesList;

        /**
         * Returns the stored list itself, so changes made through it show in this bean.
         */
        public List<StagesListBean> getStagesList() {
            return stagesList;
        }

        public void setStagesList(List<StagesListBean> stagesList) {
            this.stagesList = stagesList;
        }

        public static class StagesListBean {
            /**
             * stagesCount : 3
             */

            private String stagesCount;

            /**
             * The count is text: Integer.parseInt("3") gives 3, while an empty or non-digit value
             * throws NumberFormatException, so a caller that parses it must handle that.
             */
            public String getStagesCount() {
                return stagesCount;
            }

            public void setStagesCount(String stagesCount) {
                this.stagesCount = stagesCount;
            }
        }
    }
}
