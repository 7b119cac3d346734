/*
 * View contract with four callbacks. Two carry data, a GetAppAllQuestionRes DataBean list and a
 * whole SubmitRecordingRes, and two, setFailure and setUploadAppMediaResourceBackFailure, take no
 * arguments.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.GetAppAllQuestionRes;
import com.example.hxx.huifintech.bean.res.SubmitRecordingRes;

import java.util.List;

public interface BrainpowerElectricityViewInf extends BaseViewInf {
    //获取全部问题
    void setElectricalEnergyIssueData(List<GetAppAllQuestionRes.DataBean> getAppAllQuestionResList);

    void setFailure();

    void setUploadAppMediaResourceData(SubmitRecordingRes res);
    void setUploadAppMediaResourceBackFailure();


}
