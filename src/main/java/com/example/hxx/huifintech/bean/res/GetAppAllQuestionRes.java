/*
 * Holds a response as a flat envelope of status, code, success flag and message, plus a list of
 * question entries. Each entry carries its question text, answer template, audio address and
 * sequence id. Every member is a plain field behind a getter and setter pair, with no checks and
 * no state shared beyond the instance itself.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of 10041: the spoken questions of an order, with the answer template and the address of
 * the question's audio.
 */
public class GetAppAllQuestionRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : [{"question":"","answertemplet":"","questionurl":"","seqid":"1"}]
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Stays null until setData runs, so a caller should test for null and for an empty list before
     * indexing, since get(0) on an empty list throws IndexOutOfBoundsException.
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

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes what
     * later calls see.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * question :
         * answertemplet :
         * questionurl :
         * seqid : 1
         */

        private String question;
        private String answertemplet;
        private String questionurl;
        /**
         * seqid is a string, so entries compared as text put "10" before "2". Numeric order needs
         * Integer.parseInt, which turns "2" into 2.
         */
        private String seqid;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswertemplet() {
            return answertemplet;
        }

        public void setAnswertemplet(String answertemplet) {
            this.answertemplet = answertemplet;
        }

        public String getQuestionurl() {
            return questionurl;
        }

        public void setQuestionurl(String questionurl) {
            this.questionurl = questionurl;
        }

        public String getSeqid() {
            return seqid;
        }

        public void setSeqid(String seqid) {
            this.seqid = seqid;
        }
    }
}
