/*
 * Serializable bean holding a firmId and a phone number as strings with getters and setters; the
 * phone is stored exactly as set, with no format check.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

public class LoginCodeReq implements Serializable {

    /**
     * firmId : string
     * phone : string
     */

    private String firmId;
    private String phone;

    public String getFirmId() {
        return firmId;
    }

    public void setFirmId(String firmId) {
        this.firmId = firmId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
