/*
 * Two-callback view contract: one gets the CourseOrderListBean list nested in an OrderRes
 * DataBean, the other takes no arguments.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.OrderRes;

import java.util.List;

public interface OrderListViewInf extends BaseViewInf {
    void setOrderListData(List<OrderRes.DataBean.CourseOrderListBean> courseOrderListBeanList);
    void setNoOrderListData();
}
