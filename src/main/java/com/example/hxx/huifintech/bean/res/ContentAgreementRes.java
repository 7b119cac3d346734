/*
 * Holds the parsed agreement answer: the usual envelope plus a text field with the agreement
 * markup, while data stays null in the sample.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;

/**
 * Answer of 10006: the HTML of one agreement comes in text, beside the envelope.
 */
public class ContentAgreementRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * text :
     * data : null
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * HTML as one string, empty in the sample; showing it needs a view that renders HTML, and a
     * null value must be handled before loading it.
     */
    private String text;
    /**
     * Untyped and null in the sample, so nothing of the agreement is read from here.
     */
    private Object data;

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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
