/*
 * Serializable request body of a user id, a product type and a list of contacts, each contact its
 * own nested bean with four string fields.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;
import java.util.List;

/**
 * Body of 10017: the contacts of a user.
 */
public class ThreeShootReq implements Serializable {

    /**
     * userId : string
     * productType : string
     * contactInfo : [{"rank":"string","name":"string","relationType":"string","phone":"string"}]
     */

    private String userId;
    private String productType;
    /**
     * Null until setContactInfo runs; the list is stored as passed, not copied, so later changes
     * to the caller's list show up here.
     */
    private List<ContactInfoBean> contactInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public List<ContactInfoBean> getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(List<ContactInfoBean> contactInfo) {
        this.contactInfo = contactInfo;
    }

    /**
     * One contact: rank "1" to "3", relationType the code of the relation.
     */
    public static class ContactInfoBean {
        /**
         * rank : string
         * name : string
         * relationType : string
         * phone : string
         */

        private String rank;
        private String name;
        /**
         * Sent as given; the class does not map codes to names.
         */
        private String relationType;
        /**
         * Phone kept as a string, so leading zeros and plus signs survive.
         */
        private String phone;

        /**
         * Nothing here stops two contacts from sharing a rank or a rank falling outside that
         * range.
         */
        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRelationType() {
            return relationType;
        }

        public void setRelationType(String relationType) {
            this.relationType = relationType;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
