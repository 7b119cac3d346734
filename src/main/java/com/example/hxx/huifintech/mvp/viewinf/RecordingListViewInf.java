/*
 * Two-callback view contract: one receives a list of RecordingListRes DataBean entries, the other
 * a whole GeneralSubmitRes object.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.GeneralSubmitRes;
import com.example.hxx.huifintech.bean.res.RecordingListRes;

import java.util.List;

public interface RecordingListViewInf extends BaseViewInf {
    void setRecordingListData(List<RecordingListRes.DataBean> dataBeanList);
    void setSubmitElectricityNuclearData(GeneralSubmitRes generalSubmitRes);

}
