/*
 * Holds the parsed answer to saving contacts: the usual envelope with a list of contact entries.
 * Each entry gives its rank, name, phone and relation as text. Match entries to slots by rank, not
 * by list position, because nothing here orders the list.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of 10016: the saved contacts, told apart by rank.
 */
public class ChangeLinkmanRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : [{"rank":"1","name":"","phone":"","relationType":"1","relationTypeStr":""}]
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * May be null or empty, so guard both before reading entries.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * rank : 1
         * name :
         * phone :
         * relationType : 1
         * relationTypeStr :
         */

        private String rank;
        private String name;
        /**
         * Phone kept as text so leading zeros and a leading + survive.
         */
        private String phone;
        /**
         * Relation as a text code, "1" in the sample, with relationTypeStr as separate text beside
         * it; setting one does not change the other.
         */
        private String relationType;
        private String relationTypeStr;

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRelationType() {
            return relationType;
        }

        public void setRelationType(String relationType) {
            this.relationType = relationType;
        }

        public String getRelationTypeStr() {
            return relationTypeStr;
        }

        public void setRelationTypeStr(String relationTypeStr) {
            this.relationTypeStr = relationTypeStr;
        }
    }
}
