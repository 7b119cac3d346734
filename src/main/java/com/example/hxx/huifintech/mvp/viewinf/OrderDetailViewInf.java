/*
 * One-callback view contract that receives only the DataBean inside an OrderIdDataRes response.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.OrderIdDataRes;

public interface OrderDetailViewInf extends BaseViewInf {
    void setOrderDetailData(OrderIdDataRes.DataBean dataBeans);
}
