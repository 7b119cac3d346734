/*
 * Loads the stage bills of one course order with bill status "2" and lists them, or shows a
 * no-data layout instead. initData reads the order id from the host activity's intent and the user
 * id from the "login" preferences, then calls BillDetailsPresenter. The presenter answers through
 * setBillDetailsData or setNoBillDetailsData, and both post to handler so the views change inside
 * handleMessage. initData uses billDetailsPresenter and mContext, so getPresenter and onAttach
 * must have run before it.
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
import com.example.hxx.huifintech.view.adapter.BillHasAlsoAdapter;

import java.util.List;

public class BillHasAlsoFragment extends BaseFragment implements BillDetailsViewInf {

    private BillDetailsPresenter billDetailsPresenter;

    private BillHasAlsoAdapter billHasAlsoAdapter;

    private Context mContext;

    private RelativeLayout noDataLayout;

    private ListView listView;

    /**
     * Stage bills from the latest non-empty answer; it is written before message 1 is sent and
     * read when the handler builds the adapter.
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
        // This is null when the host intent has no "courseOrderId" extra, and it is passed on as
        // it is to the presenter and the adapter.
        orderId = getActivity().getIntent().getStringExtra("courseOrderId");
        SharedPreferences sp = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
        String userId = sp.getString("userId", "userNull");
        // Status "2" is the only argument that differs from the request in StayStillBillFragment,
        // which sends "1". Without a stored login the user id sent is "userNull".
        billDetailsPresenter.getBillDetailsData(getActivity(), orderId, "2", userId);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.bill_has_also;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void setBillDetailsData(BillDetailsRes.DataBean dataBean, String billStatus) {
        // A null or empty list sends no message, so the list keeps whatever it showed and the
        // no-data layout stays hidden.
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
                    billHasAlsoAdapter = new BillHasAlsoAdapter(mContext, list, orderId);
                    listView.setAdapter(billHasAlsoAdapter);
                    break;
                case 2:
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
