/*
 * Parses the JSON answer with fastjson into OrderRes and returns the courseOrderList inside its
 * data; when data is null the result is null instead of an exception.
 */
package com.example.hxx.huifintech.mvp.model;

import com.example.hxx.huifintech.base.http.BaseModel;
import com.example.hxx.huifintech.bean.res.OrderRes;

import java.util.List;

/**
 * 订单列表 (10028): hands on data.courseOrderList.
 */
public class OrderListModel extends BaseModel<List<OrderRes.DataBean.CourseOrderListBean>> {
    @Override
    protected List<OrderRes.DataBean.CourseOrderListBean> payload(String answer) {
        OrderRes.DataBean data = com.alibaba.fastjson.JSON.parseObject(answer, OrderRes.class).getData();
        return data == null ? null : data.getCourseOrderList();
    }
}
