/*
 * Holds the parsed answer of the card-change code request: the usual envelope plus a data object
 * with one field. That field links this call to the next one, so this answer must arrive before
 * the follow-up request can be built.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;

/**
 * Answer of 10034: the requestno that 10035 sends back with the SMS code.
 */
public class CardChangeCodeRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"requestno":""}
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Null when the server omits data, so check getData() for null before calling getRequestno().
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
         * requestno :
         */

        private String requestno;

        public String getRequestno() {
            return requestno;
        }

        public void setRequestno(String requestno) {
            this.requestno = requestno;
        }
    }
}
