/*
 * Serializable holder of four private strings; it declares no accessors and no constructor that
 * sets them.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

public class AuthReq implements Serializable {
    /**
     * auth_msg : Item
     * auth_duration : 0
     * api_key :
     * api_secret :
     */

    private String auth_msg;
    private String auth_duration;
    private String api_key;
    private String api_secret;
}
