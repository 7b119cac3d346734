/*
 * Maps the photo upload answer: the envelope fields, an untyped data slot, and an extra filename
 * field that no key in the answer fills.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;

/**
 * Answer of 10011 (upload a photo). Only the envelope is read: a non-null response means the server
 * accepted the request. filename is not in the answer: UploadPicturesPresenter sets it to the file
 * name of the upload answered, so a page with several uploads under way knows which one it was.
 */
public class UploadPicturesRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : null
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    private Object data;
    /**
     * Stays null until set from outside, since the sample answer has no filename key.
     */
    private String filename;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getFilename() {
        return filename;
    }

    /**
     * Setting it once the answer is in hand, before the bean is passed on, is what lets the
     * receiver match the answer to its upload.
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }
}
