/*
 * Loads the stage bills of one course order with bill status "1" and lists them through
 * StayStillBillAdapter, or shows a no-data layout instead. initData takes the order id from the
 * host activity's intent and the user id from the "login" preferences, then calls
 * BillDetailsPresenter. The presenter answers through setBillDetailsData or setNoBillDetailsData,
 * and both post to handler so the ListView and layout change in handleMessage.
 * billDetailsPresenter comes from getPresenter and mContext from onAttach, and both must be set
 * before initData runs.
 */
package com.example.hxx.huifintech.view.mine.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.BaseFragment;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.BillDetailsRes;
import com.example.hxx.huifintech.mvp.presenter.BillDetailsPresenter;
import com.example.hxx.huifintech.mvp.viewinf.BillDetailsViewInf;
import com.example.hxx.huifintech.view.adapter.StayStillBillAdapter;

import java.util.List;

/**
 * @category：待还账单
 */

public class StayStillBillFragment extends BaseFragment implements BillDetailsViewInf {

    private BillDetailsPresenter billDetailsPresenter;

    private StayStillBillAdapter stayStillBillAdapter;

    private Context mContext;

    private RelativeLayout noDataLayout;

    private ListView listView;

    /**
     * Stage bills from the latest non-empty answer; this field is written before message 1 is sent
     * and read when the adapter is built.
     */
    private List<BillDetailsRes.DataBean.StagesBillListBean> list;

    private String orderId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        billDetailsPresenter = new BillDetailsPresenter();
        basePresenterList.add(billDetailsPresenter);
        return basePresenterList;
    }


    @Override
    protected void initView(View view) {
        listView = view.findViewById(R.id.list_view);
        noDataLayout = view.findViewById(R.id.no_data_layout);
    }

    @Override
    protected void initData() {
        // This is null when the host intent carries no "courseOrderId" extra, and it is passed
        // unchanged to the presenter and the adapter.
        orderId = getActivity().getIntent().getStringExtra("courseOrderId");
        SharedPreferences sp = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
        String userId = sp.getString("userId", "userNull");
        // Status "1" is the only argument that differs from the request in BillHasAlsoFragment,
        // which sends "2". Without a stored login the user id sent is "userNull".
        billDetailsPresenter.getBillDetailsData(getActivity(), orderId, "1", userId);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.stay_still_bill;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void setBillDetailsData(BillDetailsRes.DataBean dataBean, String billStatus) {
        // A null or empty list posts nothing, so neither the list nor the no-data layout changes.
        // dataBean itself must be non-null.
        if (dataBean.getStagesBillList() != null && dataBean.getStagesBillList().size() > 0) {
            list = dataBean.getStagesBillList();
            handler.sendEmptyMessage(1);
        }

    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    stayStillBillAdapter = new StayStillBillAdapter(mContext, list, orderId);
                    listView.setAdapter(stayStillBillAdapter);
                    break;
                case 2:
                    // Only ever made visible here; a later answer with bills fills the list but
                    // leaves this layout showing.
                    noDataLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    public void setNoBillDetailsData() {
        handler.sendEmptyMessage(2);
    }
}
