/*
 * Holds a response whose useful part is the cards list beside the usual envelope, while data is
 * kept as an untyped Object. Each card carries only a validity range string.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of 10045 for the back of an ID card. The cards come beside the envelope; valid_date reads
 * "yyyy.MM.dd-yyyy.MM.dd".
 */
public class IdentifyWordsBackRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * cards : [{"valid_date":"2015.01.01-2035.01.01"}]
     * data : null
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Null when the response has no cards, so check size before reading get(0).
     */
    private List<CardsBean> cards;
    /**
     * Typed as Object, so whatever the response puts here is kept without any shape check.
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

    public List<CardsBean> getCards() {
        return cards;
    }

    public void setCards(List<CardsBean> cards) {
        this.cards = cards;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public static class CardsBean {
        /**
         * valid_date : 2015.01.01-2035.01.01
         */

        private String valid_date;

        /**
         * Returns the range as one string. For the form yyyy.MM.dd-yyyy.MM.dd, split("-") yields
         * the start and end parts, with the hyphen at index 10 of a 21-character value.
         */
        public String getValid_date() {
            return valid_date;
        }

        public void setValid_date(String valid_date) {
            this.valid_date = valid_date;
        }
    }
}
