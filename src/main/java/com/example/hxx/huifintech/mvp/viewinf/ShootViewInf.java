package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.GetPictureRes;
import com.example.hxx.huifintech.bean.res.IdentifyWordsBackRes;
import com.example.hxx.huifintech.bean.res.IdentifyWordsFrontRes;
import com.example.hxx.huifintech.bean.res.SubmitIdcardInfoRes;
import com.example.hxx.huifintech.bean.res.SupplyOrderRes;

import java.util.List;

/**
 * Contract for the Shoot view. An implementer must handle five callbacks, covering submission,
 * supply order, front and back recognition, and the stored picture.
 */
public interface ShootViewInf extends BaseViewInf {
    //身份信息提交
    void setSubmitIdcardInfoData(SubmitIdcardInfoRes submitIdcardInfoRes);

    /**
     * Receives the full SupplyOrderRes.
     */
    void setSupplyOrderData(SupplyOrderRes supplyOrderRes);

    //正面网络
    void setIdentifyWordsFrontData(List<IdentifyWordsFrontRes.CardsBean> identifyWordsFrontRes);

    //反面网络
    void setIdentifyWordsBackData(List<IdentifyWordsBackRes.CardsBean> cardsBeanList);

    //获取用户上传的照片
    void setPictureData(GetPictureRes.DataBean.FilePathBean filePathBean);
}
