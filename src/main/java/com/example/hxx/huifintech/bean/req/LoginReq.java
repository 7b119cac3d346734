/*
 * Serializable bean holding phone, code and firmId strings, which is the firmId and phone of
 * LoginCodeReq plus a code, each stored exactly as set.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

public class LoginReq implements Serializable{

    /**
     * phone : string
     * code : string
     * firmId : string
     */

    private String phone;
    private String code;
    private String firmId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFirmId() {
        return firmId;
    }

    public void setFirmId(String firmId) {
        this.firmId = firmId;
    }
}
