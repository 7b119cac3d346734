/*
 * Response bean for an answer whose data holds a list of bills. Each bill carries order,
 * courseware and loan identifiers, channel and refund fields, and its own list of staged
 * repayments with fund accounts. The envelope fields mirror those BaseModel.execute checks in the
 * raw JSON, so a false success and its message never reach a payload built from this bean. Its
 * nested classes share field names with those in BillDetailsRes but are separate types, so a
 * StagesBillListBean from one cannot be assigned to the other without copying fields.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;
import java.util.List;

public class NowadaysRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"billList":[{"courseOrderId":"","coursewareName":"","eduName":"","loanId":"","stagesCount":"","isRemit":"1","channelId":"1","channelOrderId":null,"refundStatus":"11","stagesBillList":[{"channelId":"1","repaymentAmount":2000.33,"capitalMoney":"","serviceFee":0.5,"lateFee":0,"repaymentDay":"2018-10-20","repaymentStages":1,"repayingId":"","planId":"","isOverdue":0,"status":"1","fundAccounts":[{"id":1,"payGatewayType":0}]}]}]}
     */

    private int status;
    /**
     * Object because the sample value is null; a later non-null code of any JSON type is stored as
     * parsed.
     */
    private Object code;
    /**
     * False by default, so an answer missing the key reads as unsuccessful.
     */
    private boolean success;
    private String message;
    /**
     * Null when the answer has no data key, so check it before calling getBillList.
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
     * Wraps only billList. It is static so a JSON mapper can build it, and the bean classes nested
     * in it, without an outer instance.
     */
    public static class DataBean {
        /**
         * Null when absent and empty when the server sends an empty array. A model whose payload
         * returns this list gets onNoData for the empty case, since BaseModel.execute treats an
         * empty Collection as no data.
         */
        private List<BillListBean> billList;

        public List<BillListBean> getBillList() {
            return billList;
        }

        public void setBillList(List<BillListBean> billList) {
            this.billList = billList;
        }

        /**
         * One bill, with identifiers kept as text, channel and refund fields, and its staged
         * repayments. Compared with BillDetailsRes.DataBean it adds isRemit, channelId,
         * channelOrderId and refundStatus and has no elecSignUrl.
         */
        public static class BillListBean {
            /**
             * courseOrderId :
             * coursewareName :
             * eduName :
             * loanId :
             * stagesCount :
             * isRemit : 1
             * channelId : 1
             * channelOrderId : null
             * refundStatus : 11
             * stagesBillList : [{"channelId":"1","repaymentAmount":2000.33,"capitalMoney":"","serviceFee":0.5,"lateFee":0,"repaymentDay":"2018-10-20","repaymentStages":1,"repayingId":"","planId":"","isOverdue":0,"status":"1","fundAccounts":[{"id":1,"payGatewayType":0}]}]
             */

            private String courseOrderId;
            private String coursewareName;
            private String eduName;
            private String loanId;
            /**
             * Text, so arithmetic needs parsing, and an empty string, as in the sample, makes
             * Integer.parseInt throw NumberFormatException.
             */
            private String stagesCount;
            /**
             * Status-like values are kept as strings, such as isRemit 1 and refundStatus 11 in the
             * sample, so comparisons must use equals on text, not ==.
             */
            private String isRemit;
            /**
             * The bill carries its own channelId and so does each staged entry; this class does
             * not keep the two in step.
             */
            private String channelId;
            /**
             * Object because the sample shows null; its type depends on what the JSON holds when
             * it is set.
             */
            private Object channelOrderId;
            private String refundStatus;
            /**
             * Per-bill staged repayments; null when absent, so check before looping.
             */
            private List<StagesBillListBean> stagesBillList;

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

            public String getLoanId() {
                return loanId;
            }

            public void setLoanId(String loanId) {
                this.loanId = loanId;
            }

            public String getStagesCount() {
                return stagesCount;
            }

            public void setStagesCount(String stagesCount) {
                this.stagesCount = stagesCount;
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

            public Object getChannelOrderId() {
                return channelOrderId;
            }

            public void setChannelOrderId(Object channelOrderId) {
                this.channelOrderId = channelOrderId;
            }

            public String getRefundStatus() {
                return refundStatus;
            }

            public void setRefundStatus(String refundStatus) {
                this.refundStatus = refundStatus;
            }

            public List<StagesBillListBean> getStagesBillList() {
                return stagesBillList;
            }

            public void setStagesBillList(List<StagesBillListBean> stagesBillList) {
                this.stagesBillList = stagesBillList;
            }

            /**
             * A staged repayment inside one bill. It has the same fields as the StagesBillListBean
             * in BillDetailsRes but is a distinct type.
             */
            public static class StagesBillListBean {
                /**
                 * channelId : 1
                 * repaymentAmount : 2000.33
                 * capitalMoney :
                 * serviceFee : 0.5
                 * lateFee : 0
                 * repaymentDay : 2018-10-20
                 * repaymentStages : 1
                 * repayingId :
                 * planId :
                 * isOverdue : 0
                 * status : 1
                 * fundAccounts : [{"id":1,"payGatewayType":0}]
                 */

                private String channelId;
                /**
                 * Stored as a double, so 2000.33 from the sample is held as the nearest binary
                 * value; format with two decimals before summing for display.
                 */
                private double repaymentAmount;
                /**
                 * The only amount kept as text; it must be parsed before it can join sums with the
                 * double fields.
                 */
                private String capitalMoney;
                /**
                 * Like repaymentAmount, except that 0.5 here is exact in binary while most cent
                 * values are not.
                 */
                private double serviceFee;
                private double lateFee;
                /**
                 * Kept as unparsed text, so any date logic must parse it first.
                 */
                private String repaymentDay;
                /**
                 * Stage number as an int, 1 in the sample; nothing ties it to the bill's
                 * stagesCount text.
                 */
                private int repaymentStages;
                private String repayingId;
                private String planId;
                /**
                 * An int rather than a boolean, so callers compare it against a number.
                 */
                private int isOverdue;
                /**
                 * A String status, such as 1 in the sample, so compare it as text.
                 */
                private String status;
                /**
                 * Null when absent; each entry is a FundAccountsBean holding two ints.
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
                 * Two ints, id and payGatewayType; a missing key leaves 0, which cannot be told
                 * apart from a sent 0.
                 */
                public static class FundAccountsBean {
                    /**
                     * id : 1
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
}
