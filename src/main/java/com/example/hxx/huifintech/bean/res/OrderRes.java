/*
 * Holds a response whose data wraps courseOrderList, a list of order entries. Each entry mixes
 * types: ids, names, counts and state codes are strings, while coursewarePrice and loanAmount are
 * doubles. A caller walks getData().getCourseOrderList() and then reads each entry's getters. No
 * field is validated, converted or derived inside these classes.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of 10028: the user's orders.
 */
public class OrderRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"courseOrderList":[{"courseOrderId":"","coursewareName":"","eduName":"","eduAddress":"","coursewarePrice":0,"loanAmount":0,"stagesCount":"12","status":"0","isRemit":"4","channelId":"2","refundStatus":null}]}
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Null if data is missing, and both this and the list below need a null check before
     * iterating.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * courseOrderList : [{"courseOrderId":"","coursewareName":"","eduName":"","eduAddress":"","coursewarePrice":0,"loanAmount":0,"stagesCount":"12","status":"0","isRemit":"4","channelId":"2","refundStatus":null}]
         */

        private List<CourseOrderListBean> courseOrderList;

        /**
         * Returns the stored list itself, so a caller that removes entries while showing them
         * changes this bean as well.
         */
        public List<CourseOrderListBean> getCourseOrderList() {
            return courseOrderList;
        }

        public void setCourseOrderList(List<CourseOrderListBean> courseOrderList) {
            this.courseOrderList = courseOrderList;
        }

        /**
         * One order. status, isRemit and refundStatus are codes compared as strings; refundStatus
         * stays null for an order without refund.
         */
        public static class CourseOrderListBean {
            /**
             * courseOrderId :
             * coursewareName :
             * eduName :
             * eduAddress :
             * coursewarePrice : 0
             * loanAmount : 0
             * stagesCount : 12
             * status : 0
             * isRemit : 4
             * channelId : 2
             * refundStatus : null
             */

            private String courseOrderId;
            private String coursewareName;
            private String eduName;
            private String eduAddress;
            /**
             * Prices are doubles, so a JSON 0 reads back as 0.0 and formatting is left to the
             * caller. For example, String.format("%.2f", 0.0) gives "0.00".
             */
            private double coursewarePrice;
            /**
             * An unset value stays 0.0, so a zero loan and a missing loanAmount cannot be told
             * apart.
             */
            private double loanAmount;
            /**
             * Text such as "12": Integer.parseInt("12") gives 12, and an empty string throws
             * NumberFormatException.
             */
            private String stagesCount;
            /**
             * This entry-level status is a String, separate from the envelope's int status of the
             * same name in OrderRes.
             */
            private String status;
            private String isRemit;
            /**
             * Kept as text such as "2", so compare it with equals rather than ==, since == on
             * strings tests identity.
             */
            private String channelId;
            /**
             * Can be null, as the sample shows. Compare with the literal first:
             * "0".equals(refundStatus) returns false on null, whereas refundStatus.equals("0")
             * throws NullPointerException.
             */
            private String refundStatus;

            public String getCourseOrderId() {
                return courseOrderId;
            }

            public void setCourseOrderId(String courseOrderId) {
                this.courseOrderId = courseOrderId;
            }

            public String getCoursewareName() {
                return coursewareName;
            }

            public void setCoursewareName(String coursewareName) {
                this.coursewareName = coursewareName;
            }

            public String getEduName() {
                return eduName;
            }

            public void setEduName(String eduName) {
                this.eduName = eduName;
            }

            public String getEduAddress() {
                return eduAddress;
            }

            public void setEduAddress(String eduAddress) {
                this.eduAddress = eduAddress;
            }

            public double getCoursewarePrice() {
                return coursewarePrice;
            }

            public void setCoursewarePrice(double coursewarePrice) {
                this.coursewarePrice = coursewarePrice;
            }

            public double getLoanAmount() {
                return loanAmount;
            }

            public void setLoanAmount(double loanAmount) {
                this.loanAmount = loanAmount;
            }

            public String getStagesCount() {
                return stagesCount;
            }

            public void setStagesCount(String stagesCount) {
                this.stagesCount = stagesCount;
            }

            /**
             * Returns the stored code unchanged. Equal texts from different parses are distinct
             * objects, so only equals gives a reliable match.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIsRemit() {
                return isRemit;
            }

            public void setIsRemit(String isRemit) {
                this.isRemit = isRemit;
            }

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public String getRefundStatus() {
                return refundStatus;
            }

            public void setRefundStatus(String refundStatus) {
                this.refundStatus = refundStatus;
            }
        }
    }
}
