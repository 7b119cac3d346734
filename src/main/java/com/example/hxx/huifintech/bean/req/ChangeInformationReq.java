/*
 * Serializable request body of three string fields with getters and setters; it shares userId and
 * productType with save requests such as TwoShootReq.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10014: loads the saved basic information of a user.
 */
public class ChangeInformationReq implements Serializable {

    /**
     * type : string
     * productType : string
     * userId : string
     */

    private String type;
    /**
     * Both type and productType are passed as given; this class sets no default for either.
     */
    private String productType;
    private String userId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
