/*
 * getView lets BillHasAlsoAdapter build and fill the row. It then overwrites three things: the
 * repayment-day text, the badge and the row's click listener. Whatever the parent set for those
 * three is replaced.
 */
package com.example.hxx.huifintech.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.bean.res.BillDetailsRes;

import java.util.List;

/**
 * 待还账单: the unpaid instalments of one order, drawn as BillHasAlsoAdapter draws the paid ones,
 * with the last day to repay, the overdue badge instead of the closed one, and a row that opens the
 * order's bill to pay (StayStillBill).
 */
public class StayStillBillAdapter extends BillHasAlsoAdapter {
    /**
     * These are the same context, list and order id that were given to the parent; they are kept
     * here because getView reads them directly.
     */
    private final Context mContext;
    private final List<BillDetailsRes.DataBean.StagesBillListBean> list;
    private final String courseOrderId;

    public StayStillBillAdapter(Context context, List<BillDetailsRes.DataBean.StagesBillListBean> list, String courseOrderId) {
        super(context, list, courseOrderId);
        this.mContext = context;
        this.list = list;
        this.courseOrderId = courseOrderId;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = super.getView(i, view, viewGroup);
        ((TextView) view.findViewById(R.id.finally_repayment_txt)).setText("最后还款日" + list.get(i).getRepaymentDay());
        // An isOverdue value of 1 shows the overdue badge; any other value passes 0, which removes
        // the background.
        view.findViewById(R.id.state).setBackgroundResource(list.get(i).getIsOverdue() == 1 ? R.drawable.overdue : 0);
        // Every row opens the same order's bill, with the StayStillBill flag set to true.
        view.findViewById(R.id.my_bill_item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/app/BillDetailsActivity").withString("courseOrderId", courseOrderId).withBoolean("StayStillBill", true).navigation(mContext);
            }
        });
        return view;
    }
}
