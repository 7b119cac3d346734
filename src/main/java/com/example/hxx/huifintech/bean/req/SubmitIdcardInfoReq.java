/*
 * Serializable request body of five string fields with getters and setters for the values read
 * from the ID card.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10048: the ID card data read from the photos (validateEnd as yyyy-MM-dd).
 */
public class SubmitIdcardInfoReq implements Serializable {

    /**
     * userId : string
     * username : string
     * idno : string
     * address : string
     * validateEnd : string
     */

    private String userId;
    /**
     * Keyed username here, while OneShootReq and SubmitUserInfoReq key the holder's name as name.
     */
    private String username;
    private String idno;
    private String address;
    /**
     * A yyyy-MM-dd value is always ten characters, year first, with hyphens at positions five and
     * eight; nothing here checks it.
     */
    private String validateEnd;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getValidateEnd() {
        return validateEnd;
    }

    public void setValidateEnd(String validateEnd) {
        this.validateEnd = validateEnd;
    }
}
