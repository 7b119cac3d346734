/*
 * Holds the parsed answer of the card recognition request. It has the usual status, code, success,
 * message and data envelope, plus a list of recognised cards, each reduced to one number string.
 * Callers read the envelope first, then the list, then each card's number.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of 10046 (bank card recognition). The recognised cards come in bank_cards beside the
 * envelope; the first one's number is the card number.
 */
public class BankCardDataRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * bank_cards : [{"number":"6222000000000000000"}]
     * data : null
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * The snake-case name mirrors the sample key. The list may be null or empty, and get(0) on an
     * empty list throws IndexOutOfBoundsException, so check its size first.
     */
    private List<BankCardsBean> bank_cards;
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

    public List<BankCardsBean> getBank_cards() {
        return bank_cards;
    }

    public void setBank_cards(List<BankCardsBean> bank_cards) {
        this.bank_cards = bank_cards;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public static class BankCardsBean {
        /**
         * number : 6222000000000000000
         */

        private String number;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
