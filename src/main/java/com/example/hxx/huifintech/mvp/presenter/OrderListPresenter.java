package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.UserCollectiveReq;
import com.example.hxx.huifintech.bean.res.OrderRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.OrderListModel;
import com.example.hxx.huifintech.mvp.viewinf.OrderListViewInf;
import com.example.hxx.huifintech.util.TextUtil;

import java.util.List;

/**
 * 功能描述：订单列表Presenter
 */
public class OrderListPresenter extends BasePresenter<OrderListViewInf> {

    /**
     * 订单列表
     *
     * Loads the user's orders (code "10028"). A list with entries goes to setOrderListData, an
     * empty one to setNoOrderListData.
     */
    public void getOrderListData(final Activity activity, String userId) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        UserCollectiveReq userCollectiveReq = new UserCollectiveReq();
        // "userNull" means no user and leaves the field unset.
        if (TextUtil.noEmpty(userId) && !userId.equals("userNull")) {
            userCollectiveReq.setUserId(userId);
        }

        String jsonParams = JSON.toJSONString(userCollectiveReq);
        DataModel.request(OrderListModel.class)
                .params()
                .execute(new CallBack<List<OrderRes.DataBean.CourseOrderListBean>>() {
                    @Override
                    public void onSuccess(List<OrderRes.DataBean.CourseOrderListBean> courseOrderList) {
                        if (isViewAttached(activity)) {
                            getView().setOrderListData(courseOrderList);
                        }
                    }

                    @Override
                    public void onNoData() {
                        // No orders: the view shows its empty state.
                        if (isViewAttached(activity)) {
                            getView().setNoOrderListData();
                        }
                    }

                    @Override
                    public void onBackFailure(String message) {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure(message);
                        }
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Loading is hidden here as well as in onComplete.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }
                }, jsonParams, Urls.getUrlByCode().get("10028"));
    }
}
