/*
 * Holds the parsed answer to saving basic information: the usual envelope around one data object
 * that echoes every field back as text. The fields fall into four groups: the living place
 * (province, city, district, district ids, street address), personal details, the work place
 * (company plus the same place layout) and schooling. The live and work groups share one layout,
 * so code that fills or reads one group can be mirrored for the other by swapping the prefix.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;

/**
 * Answer of 10014: the saved basic information. The *Districtid fields hold "p,c,d" ids.
 */
public class ChangeInformationRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"liveProvince":"","liveCity":"","liveDistrict":"","liveDistrictid":"","liveAddress":"","annualEarning":"","indivedu":"","indivmarital":"","pptyinfo":"","positionopt":"","workCompany":"","workProvince":"","workCity":"","workDistrict":"","workDistrictid":"","workAddress":"","schoolTitle":"","schoolStartDate":""}
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Null when the answer has no data object, so check it before reading any field.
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
         * liveProvince :
         * liveCity :
         * liveDistrict :
         * liveDistrictid :
         * liveAddress :
         * annualEarning :
         * indivedu :
         * indivmarital :
         * pptyinfo :
         * positionopt :
         * workCompany :
         * workProvince :
         * workCity :
         * workDistrict :
         * workDistrictid :
         * workAddress :
         * schoolTitle :
         * schoolStartDate :
         */

        private String liveProvince;
        /**
         * City name as display text; its id is the second part of liveDistrictid.
         */
        private String liveCity;
        /**
         * District name; its id is the third part of liveDistrictid.
         */
        private String liveDistrict;
        /**
         * Splitting on "," should give three parts: "a,b,c".split(",") gives {"a","b","c"}, but an
         * empty string gives a single empty element, so check the length before indexing.
         */
        private String liveDistrictid;
        /**
         * Street-level address, free text below the district.
         */
        private String liveAddress;
        /**
         * Kept as text even though it names an amount, so any arithmetic needs parsing first.
         */
        private String annualEarning;
        /**
         * indivedu, indivmarital, pptyinfo and positionopt all arrive as text; the sample leaves
         * them empty, and nothing here limits their values.
         */
        private String indivedu;
        private String indivmarital;
        private String pptyinfo;
        private String positionopt;
        /**
         * Employer name as free text.
         */
        private String workCompany;
        /**
         * Work-place province name; the same three-part id scheme as the living place applies,
         * through workDistrictid.
         */
        private String workProvince;
        private String workCity;
        private String workDistrict;
        /**
         * Same comma-separated layout as liveDistrictid, so one splitting routine can serve both.
         */
        private String workDistrictid;
        private String workAddress;
        /**
         * School name as text.
         */
        private String schoolTitle;
        /**
         * Start date kept as a string; no format is fixed here, so parsing it needs an agreed
         * pattern.
         */
        private String schoolStartDate;

        public String getLiveProvince() {
            return liveProvince;
        }

        public void setLiveProvince(String liveProvince) {
            this.liveProvince = liveProvince;
        }

        public String getLiveCity() {
            return liveCity;
        }

        public void setLiveCity(String liveCity) {
            this.liveCity = liveCity;
        }

        public String getLiveDistrict() {
            return liveDistrict;
        }

        public void setLiveDistrict(String liveDistrict) {
            this.liveDistrict = liveDistrict;
        }

        public String getLiveDistrictid() {
            return liveDistrictid;
        }

        /**
         * Stores the combined id string as given; nothing checks that it has three parts.
         */
        public void setLiveDistrictid(String liveDistrictid) {
            this.liveDistrictid = liveDistrictid;
        }

        public String getLiveAddress() {
            return liveAddress;
        }

        public void setLiveAddress(String liveAddress) {
            this.liveAddress = liveAddress;
        }

        public String getAnnualEarning() {
            return annualEarning;
        }

        public void setAnnualEarning(String annualEarning) {
            this.annualEarning = annualEarning;
        }

        public String getIndivedu() {
            return indivedu;
        }

        public void setIndivedu(String indivedu) {
            this.indivedu = indivedu;
        }

        public String getIndivmarital() {
            return indivmarital;
        }

        public void setIndivmarital(String indivmarital) {
            this.indivmarital = indivmarital;
        }

        public String getPptyinfo() {
            return pptyinfo;
        }

        public void setPptyinfo(String pptyinfo) {
            this.pptyinfo = pptyinfo;
        }

        public String getPositionopt() {
            return positionopt;
        }

        public void setPositionopt(String positionopt) {
            this.positionopt = positionopt;
        }

        public String getWorkCompany() {
            return workCompany;
        }

        public void setWorkCompany(String workCompany) {
            this.workCompany = workCompany;
        }

        public String getWorkProvince() {
            return workProvince;
        }

        public void setWorkProvince(String workProvince) {
            this.workProvince = workProvince;
        }

        public String getWorkCity() {
            return workCity;
        }

        public void setWorkCity(String workCity) {
            this.workCity = workCity;
        }

        public String getWorkDistrict() {
            return workDistrict;
        }

        public void setWorkDistrict(String workDistrict) {
            this.workDistrict = workDistrict;
        }

        public String getWorkDistrictid() {
            return workDistrictid;
        }

        /**
         * Stores the string as given, with no check on its parts, just like setLiveDistrictid.
         */
        public void setWorkDistrictid(String workDistrictid) {
            this.workDistrictid = workDistrictid;
        }

        public String getWorkAddress() {
            return workAddress;
        }

        public void setWorkAddress(String workAddress) {
            this.workAddress = workAddress;
        }

        public String getSchoolTitle() {
            return schoolTitle;
        }

        public void setSchoolTitle(String schoolTitle) {
            this.schoolTitle = schoolTitle;
        }

        public String getSchoolStartDate() {
            return schoolStartDate;
        }

        public void setSchoolStartDate(String schoolStartDate) {
            this.schoolStartDate = schoolStartDate;
        }
    }
}
