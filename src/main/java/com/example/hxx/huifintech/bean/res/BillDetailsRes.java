/*
 * Response bean mirroring a JSON answer. It holds the envelope fields status, code, success and
 * message, and a data object with order, courseware and loan identifiers plus a list of staged
 * bills, each with its fund accounts. BaseModel.execute checks success and message in the raw JSON
 * before any payload is built, so a model whose payload returns this bean or part of it only sees
 * answers whose success was true. Keys missing from the JSON leave Java defaults: 0 for numbers,
 * false for success, and null for strings, lists and nested beans, so callers must null-check data
 * and its lists.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;
import java.util.List;

public class BillDetailsRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"elecSignUrl":"","courseOrderId":"","stagesCount":"","coursewareName":"","eduName":"","loanId":"","stagesBillList":[{"channelId":"","repaymentAmount":0,"capitalMoney":"","serviceFee":0,"lateFee":0,"repaymentDay":"","repaymentStages":0,"repayingId":"","planId":"","isOverdue":0,"status":"","fundAccounts":[{"id":0,"payGatewayType":0}]}]}
     */

    private int status;
    /**
     * Declared Object because the sample shows null; whatever JSON type arrives is kept as parsed,
     * so callers must check its type before use.
     */
    private Object code;
    /**
     * Defaults to false when the key is absent; BaseModel.execute already sends a false success to
     * onBackFailure before any payload is produced.
     */
    private boolean success;
    private String message;
    /**
     * Null when the answer has no data object, which BaseModel.execute reports as onNoData if a
     * model's payload returns this field itself.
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

    /**
     * Static nested class so a JSON mapper can create it without an outer BillDetailsRes instance;
     * the same holds for the classes nested inside it.
     */
    public static class DataBean {
        /**
         * elecSignUrl :
         * courseOrderId :
         * stagesCount :
         * coursewareName :
         * eduName :
         * loanId :
         * stagesBillList : [{"channelId":"","repaymentAmount":0,"capitalMoney":"","serviceFee":0,"lateFee":0,"repaymentDay":"","repaymentStages":0,"repayingId":"","planId":"","isOverdue":0,"status":"","fundAccounts":[{"id":0,"payGatewayType":0}]}]
         */

        private String elecSignUrl;
        private String courseOrderId;
        /**
         * Held as text, so any arithmetic needs parsing first, and an empty string, as in the
         * sample, makes Integer.parseInt throw.
         */
        private String stagesCount;
        private String coursewareName;
        private String eduName;
        private String loanId;
        /**
         * Null if the key is missing and empty if the array is. A payload that returns this list
         * turns the empty case into onNoData.
         */
        private List<StagesBillListBean> stagesBillList;

        public String getElecSignUrl() {
            return elecSignUrl;
        }

        public void setElecSignUrl(String elecSignUrl) {
            this.elecSignUrl = elecSignUrl;
        }

        public String getCourseOrderId() {
            return courseOrderId;
        }

        public void setCourseOrderId(String courseOrderId) {
            this.courseOrderId = courseOrderId;
        }

        public String getStagesCount() {
            return stagesCount;
        }

        public void setStagesCount(String stagesCount) {
            this.stagesCount = stagesCount;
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

        public String getLoanId() {
            return loanId;
        }

        public void setLoanId(String loanId) {
            this.loanId = loanId;
        }

        public List<StagesBillListBean> getStagesBillList() {
            return stagesBillList;
        }

        public void setStagesBillList(List<StagesBillListBean> stagesBillList) {
            this.stagesBillList = stagesBillList;
        }

        /**
         * One entry of stagesBillList. It holds money amounts as doubles, capitalMoney as text,
         * and a stage number, isOverdue as an int, a status and its fund accounts.
         */
        public static class StagesBillListBean {
            /**
             * channelId :
             * repaymentAmount : 0
             * capitalMoney :
             * serviceFee : 0
             * lateFee : 0
             * repaymentDay :
             * repaymentStages : 0
             * repayingId :
             * planId :
             * isOverdue : 0
             * status :
             * fundAccounts : [{"id":0,"payGatewayType":0}]
             */

            private String channelId;
            /**
             * A double holds a value such as 2000.33 only approximately, so totals of
             * repaymentAmount, serviceFee and lateFee should be rounded to two places before
             * display.
             */
            private double repaymentAmount;
            /**
             * Unlike the other amounts this one is a String, so it cannot be added to them without
             * parsing.
             */
            private String capitalMoney;
            private double serviceFee;
            private double lateFee;
            private String repaymentDay;
            /**
             * An int taken straight from the JSON number; this class does not check it against
             * stagesCount.
             */
            private int repaymentStages;
            private String repayingId;
            private String planId;
            /**
             * An int, not a boolean, so tests must compare it against a number.
             */
            private int isOverdue;
            private String status;
            /**
             * Null when the key is absent, so iterate only after a null check.
             */
            private List<FundAccountsBean> fundAccounts;

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public double getRepaymentAmount() {
                return repaymentAmount;
            }

            public void setRepaymentAmount(double repaymentAmount) {
                this.repaymentAmount = repaymentAmount;
            }

            public String getCapitalMoney() {
                return capitalMoney;
            }

            public void setCapitalMoney(String capitalMoney) {
                this.capitalMoney = capitalMoney;
            }

            public double getServiceFee() {
                return serviceFee;
            }

            public void setServiceFee(double serviceFee) {
                this.serviceFee = serviceFee;
            }

            public double getLateFee() {
                return lateFee;
            }

            public void setLateFee(double lateFee) {
                this.lateFee = lateFee;
            }

            public String getRepaymentDay() {
                return repaymentDay;
            }

            public void setRepaymentDay(String repaymentDay) {
                this.repaymentDay = repaymentDay;
            }

            public int getRepaymentStages() {
                return repaymentStages;
            }

            public void setRepaymentStages(int repaymentStages) {
                this.repaymentStages = repaymentStages;
            }

            public String getRepayingId() {
                return repayingId;
            }

            public void setRepayingId(String repayingId) {
                this.repayingId = repayingId;
            }

            public String getPlanId() {
                return planId;
            }

            public void setPlanId(String planId) {
                this.planId = planId;
            }

            public int getIsOverdue() {
                return isOverdue;
            }

            public void setIsOverdue(int isOverdue) {
                this.isOverdue = isOverdue;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public List<FundAccountsBean> getFundAccounts() {
                return fundAccounts;
            }

            public void setFundAccounts(List<FundAccountsBean> fundAccounts) {
                this.fundAccounts = fundAccounts;
            }

            /**
             * Pairs an int id with an int payGatewayType. Both default to 0 when missing, which
             * cannot be told apart from a real 0.
             */
            public static class FundAccountsBean {
                /**
                 * id : 0
                 * payGatewayType : 0
                 */

                private int id;
                private int payGatewayType;

                public int getPayGatewayType() {
                    return payGatewayType;
                }

                public void setPayGatewayType(int payGatewayType) {
                    this.payGatewayType = payGatewayType;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }
            }
        }
    }
}
