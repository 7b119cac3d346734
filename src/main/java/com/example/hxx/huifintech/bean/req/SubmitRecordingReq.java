/*
 * Serializable request body for one answer: the question, the order and the audio as text.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10042: one recorded answer, file holding the Base64 audio.
 */
public class SubmitRecordingReq implements Serializable {

    /**
     * questionId : string
     * orderId : string
     * file : string
     */

    private String questionId;
    private String orderId;
    /**
     * Base64 makes the text a third larger than the audio, so 30,000 bytes of audio become 40,000
     * characters.
     */
    private String file;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
