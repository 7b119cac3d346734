/*
 * Holds a response for the front side of a card: the envelope, an untyped data field, and a cards
 * list. Each card entry gives name, id_card_number and address as strings. The fields are filled
 * only through setters, and the getters hand back exactly what was stored.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of 10045 for the front of an ID card. The cards come beside the envelope.
 */
public class IdentifyWordsFrontRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * cards : [{"name":"","id_card_number":"","address":""}]
     * data : null
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Null if no cards arrived. A caller reading the first card must check both null and size,
     * because get(0) on an empty list throws.
     */
    private List<CardsBean> cards;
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
         * name :
         * id_card_number :
         * address :
         */

        private String name;
        /**
         * Kept as String, so leading zeros survive: "0012" stays "0012", where Integer.parseInt
         * would give 12.
         */
        private String id_card_number;
        private String address;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId_card_number() {
            return id_card_number;
        }

        public void setId_card_number(String id_card_number) {
            this.id_card_number = id_card_number;
        }

        /**
         * Returns the address unchanged, or null if it was never set, with no trimming applied.
         */
        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
