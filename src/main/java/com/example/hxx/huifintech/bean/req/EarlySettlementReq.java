/*
 * Bean pairing a planId with an authorization string through getters and setters; unlike its
 * sibling beans it does not implement Serializable.
 */
package com.example.hxx.huifintech.bean.req;

public class EarlySettlementReq {
    private String planId;
    private String authorization;

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }
}
