/*
 * Lists the user's repayment history. initData sends the stored user id with "2" to
 * BillRepaymentHistoryPresenter. Its callbacks store the list and post code 1, which builds a
 * RecordAdapter and shows the list, or code 2, which shows the no-data layout. mContext is set in
 * onAttach and used by initData and the handler.
 */
package com.example.hxx.huifintech.view.mine.bill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.BaseFragment;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.RecordRes;
import com.example.hxx.huifintech.mvp.presenter.BillRepaymentHistoryPresenter;
import com.example.hxx.huifintech.mvp.viewinf.BillRepaymentHistoryViewInf;
import com.example.hxx.huifintech.view.adapter.RecordAdapter;

import java.util.List;

/**
 * 还款记录
 */
public class RecordFragment extends BaseFragment implements BillRepaymentHistoryViewInf {

    private Context mContext;
    private BillRepaymentHistoryPresenter billRepaymentHistoryPresenter;
    private ListView listView;
    private RelativeLayout noDataLayout;

    private RecordAdapter recordAdapter;
    private List<RecordRes.DataBean.BillListBean> list;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //将查询的数据显示到布局上
                    recordAdapter = new RecordAdapter(mContext, list);
                    listView.setAdapter(recordAdapter);
                    listView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // This is reached only through setNoBillRepaymentHistoryData.
                    noDataLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView(View view) {
        listView = view.findViewById(R.id.list_view);
        noDataLayout = view.findViewById(R.id.no_data_layout);
    }

    @Override
    protected void initData() {
        SharedPreferences sp = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
        // When no user id is stored, the literal "userNull" is sent.
        String userId = sp.getString("userId", "userNull");
        billRepaymentHistoryPresenter.getBillRepaymentHistoryData(getActivity(), "2", userId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public List<BasePresenter> getPresenter() {
        // Fills the inherited basePresenterList with the presenter that initData calls.
        super.getPresenter();
        billRepaymentHistoryPresenter = new BillRepaymentHistoryPresenter();
        basePresenterList.add(billRepaymentHistoryPresenter);
        return basePresenterList;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.record_fragment;
    }

    @Override
    public void setBillRepaymentHistoryData(List<RecordRes.DataBean.BillListBean> billList) {
        // A null or empty list posts nothing, so the view keeps its current state.
        if (billList != null && billList.size() > 0) {
            list = billList;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void setNoBillRepaymentHistoryData() {
        handler.sendEmptyMessage(2);
    }
}
