/*
 * Models the answer of code 10043, where data is a JSON array rather than an object. It therefore
 * maps to a List of DataBean entries instead of a single nested bean. Each entry pairs a summary
 * text with a creation time and the address of the recorded answer, all as strings.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of 10043: the recorded answers of an order, in the order of the questions.
 */
public class RecordingListRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : [{"summary":"","createtime":"","answerurl":""}]
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Null until setData is called; an empty list means there is nothing to show, and the getter
     * hands back this same list object rather than a copy.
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
         * summary :
         * createtime :
         * answerurl :
         */

        private String summary;
        /**
         * A plain string; nothing here parses or checks its date format.
         */
        private String createtime;
        private String answerurl;

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getAnswerurl() {
            return answerurl;
        }

        public void setAnswerurl(String answerurl) {
            this.answerurl = answerurl;
        }
    }
}
