/*
 * View contract with six callbacks. Five take response data of different kinds, some whole and
 * some only a DataBean or list; setAmountAbnormal takes just a message string.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.InstallmentDetailsRes;
import com.example.hxx.huifintech.bean.res.LoanApplyRes;
import com.example.hxx.huifintech.bean.res.LoanStagingRes;
import com.example.hxx.huifintech.bean.res.LoanSubmissionRes;
import com.example.hxx.huifintech.bean.res.ZbupdateorderRes;

import java.util.List;

public interface ApplyLoanViewInf extends BaseViewInf {
    void setAmountJudgeData(LoanApplyRes res);

    void setAmountAbnormal(String message);

    void setCreateOrderData(LoanSubmissionRes.DataBean bean);

    /**
     * Takes the stages list nested inside a LoanStagingRes DataBean, not the response itself.
     */
    void setStagingInformationData(List<LoanStagingRes.DataBean.StagesListBean> stagesList);

    void setInstallmentDetailsData(InstallmentDetailsRes.DataBean bean);

    //提交借款
    void setZbupdateorderData(ZbupdateorderRes zbupdateorderRes);
}
