/*
 * Serializable request body of twenty-two string fields, each with a getter and setter, covering
 * income, four profile choices, home and work addresses and school details. Each address is split
 * into province, city and district names, one combined district-id string and a free-text address
 * line. Every value is sent as given with no default, so any field not set stays null.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10015: the basic information of a user. The district ids travel as "p,c,d".
 */
public class TwoShootReq implements Serializable {

    /**
     * userId : string
     * orderId : string
     * merchantId : string
     * annualEarning : string
     * productType : string
     * indivedu : string
     * indivmarital : string
     * pptyinfo : string
     * positionopt : string
     * liveProvince : string
     * liveCity : string
     * liveDistrict : string
     * liveDistrictid : string
     * liveAddress : string
     * workCompany : string
     * workProvince : string
     * workCity : string
     * workDistrict : string
     * workDistrictid : string
     * workAddress : string
     * schoolTitle : string
     * schoolStartDate : string
     */

    private String userId;
    /**
     * orderId and merchantId tie the data to an order; OneShootReq and SubmitUserInfoReq send the
     * same keys.
     */
    private String orderId;
    private String merchantId;
    /**
     * Income is a string, so no unit or number format is enforced here.
     */
    private String annualEarning;
    private String productType;
    /**
     * indivedu, indivmarital, pptyinfo and positionopt each hold one value as text; this class
     * neither checks nor converts them.
     */
    private String indivedu;
    private String indivmarital;
    private String pptyinfo;
    private String positionopt;
    /**
     * The names live in three fields while their ids share the one liveDistrictid.
     */
    private String liveProvince;
    private String liveCity;
    private String liveDistrict;
    /**
     * Ids are joined with commas in province, city, district order: with the asset's sample,
     * province 440000, city 440300 and district 440305 give "440000,440300,440305". The names are
     * not in this string.
     */
    private String liveDistrictid;
    private String liveAddress;
    /**
     * workCompany is free text, kept apart from the work address fields.
     */
    private String workCompany;
    /**
     * The work address follows the live address layout: names in three fields, ids joined in
     * workDistrictid.
     */
    private String workProvince;
    private String workCity;
    private String workDistrict;
    /**
     * Same "p,c,d" order as liveDistrictid, so the two must be built the same way.
     */
    private String workDistrictid;
    private String workAddress;
    /**
     * schoolTitle and schoolStartDate are plain strings; this class fixes no date format.
     */
    private String schoolTitle;
    private String schoolStartDate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getAnnualEarning() {
        return annualEarning;
    }

    public void setAnnualEarning(String annualEarning) {
        this.annualEarning = annualEarning;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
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

    public void setLiveDistrictid(String liveDistrictid) {
        this.liveDistrictid = liveDistrictid;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public void setLiveAddress(String liveAddress) {
        this.liveAddress = liveAddress;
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
