package com.example.hxx.huifintech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.bean.res.BillDetailsRes;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 待还账单: the unpaid instalments of one order, the twin of BillHasAlsoAdapter. Overdue rows get
 * the overdue badge; a row opens the order's bill to pay (StayStillBill).
 */
public class StayStillBillAdapter extends BaseAdapter {
    private final Context mContext;
    private List<BillDetailsRes.DataBean.StagesBillListBean> list;
    private final String courseOrderId;

    public StayStillBillAdapter(Context context, List<BillDetailsRes.DataBean.StagesBillListBean> list, String string) {
        this.mContext = context;
        this.list = list;
        this.courseOrderId = string;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        view = LayoutInflater.from(mContext).inflate(R.layout.order_my_bill_item, null);
        final DecimalFormat df = new DecimalFormat("0.00");
        holder.periodsRedTxt = (TextView) view.findViewById(R.id.periods_red_txt);
        holder.periodsRepaymentTxt = (TextView) view.findViewById(R.id.periods_repayment_txt);
        holder.finallyRepaymentTxt = (TextView) view.findViewById(R.id.finally_repayment_txt);
        holder.myBillItemLayout = (RelativeLayout) view.findViewById(R.id.my_bill_item_layout);
        holder.state = (TextView) view.findViewById(R.id.state);
        holder.periodsRedTxt.setVisibility(View.VISIBLE);
        holder.periodsRedTxt.setText("第" + list.get(i).getRepaymentStages() + "期");
        holder.periodsRepaymentTxt.setText(df.format(list.get(i).getRepaymentAmount()));
        holder.finallyRepaymentTxt.setText("最后还款日" + list.get(i).getRepaymentDay());
        holder.myBillItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/app/BillDetailsActivity").withString("courseOrderId", courseOrderId).withBoolean("StayStillBill", true).navigation(mContext);
            }
        });
        if (list.get(i).getIsOverdue() == 1) {
            holder.state.setBackgroundResource(R.drawable.overdue);
        }
        return view;
    }

    private class ViewHolder {
        private TextView periodsRedTxt;
        private TextView periodsRepaymentTxt;
        private TextView finallyRepaymentTxt;
        private RelativeLayout myBillItemLayout;
        private TextView state;
    }
}
