/*
 * Shows the already-repaid instalments of one bill as list rows, each built from a
 * StagesBillListBean in the held list. getView fills a row with the stage label, the amount and
 * the due day, and marks its state with the closed-account drawable. A tap on any row opens the
 * bill-details route with this adapter's order id and the BillHasAlsoBill flag set, so every row
 * leads to the same screen.
 */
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

public class BillHasAlsoAdapter extends BaseAdapter {
    private final Context mContext;
    private List<BillDetailsRes.DataBean.StagesBillListBean> list;
    private final String courseOrderId;

    /**
     * courseOrderId is passed on every row click. The list is held by reference, not copied.
     */
    public BillHasAlsoAdapter(Context context, List<BillDetailsRes.DataBean.StagesBillListBean> list,String courseOrderId) {
        this.mContext = context;
        this.list = list;
        this.courseOrderId=courseOrderId;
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
        // The passed-in view is never reused: each call makes a new holder and inflates a new row,
        // so nothing from an earlier row carries over.
        ViewHolder holder = new ViewHolder();
        view = LayoutInflater.from(mContext).inflate(R.layout.order_my_bill_item, null);
        // The pattern 0.00 always prints two decimals, so an amount of 1234.5 shows as 1234.50 and
        // 7 shows as 7.00.
        final DecimalFormat df = new DecimalFormat("0.00");
        holder.periodsRedTxt = (TextView) view.findViewById(R.id.periods_red_txt);
        holder.periodsRepaymentTxt = (TextView) view.findViewById(R.id.periods_repayment_txt);
        holder.finallyRepaymentTxt = (TextView) view.findViewById(R.id.finally_repayment_txt);
        holder.myBillItemLayout = (RelativeLayout) view.findViewById(R.id.my_bill_item_layout);
        holder.state = (TextView) view.findViewById(R.id.state);
        holder.periodsRedTxt.setVisibility(View.VISIBLE);
        // Wraps the stage number in the period label; stage 3 gives 第3期.
        holder.periodsRedTxt.setText("第"+list.get(i).getRepaymentStages()+"期");
        holder.periodsRepaymentTxt.setText(df.format(list.get(i).getRepaymentAmount()));
        holder.finallyRepaymentTxt.setText("还款日"+list.get(i).getRepaymentDay());
        holder.myBillItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row index i is not sent, so every row passes the same two extras: the order
                // id and BillHasAlsoBill set to true.
                ARouter.getInstance().build("/app/BillDetailsActivity").withString("courseOrderId",courseOrderId).withBoolean("BillHasAlsoBill", true).navigation(mContext);

            }
        });
        // Every row gets the same closed-account background, whatever that stage's data holds.
        holder.state.setBackgroundResource(R.drawable.closed_account);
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
