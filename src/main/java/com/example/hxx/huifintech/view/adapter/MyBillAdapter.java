/*
 * Shows the installment bills of a single entry in a shared bill list. The outer list and an index
 * fixed at construction pick which entry's stage list drives the row count, the items and every
 * row. Each row shows the repayment year and month cut from the repayment day, the stage number,
 * the amount and the full due date, and it marks overdue bills. Tapping a row routes to
 * BillDetailsActivity with both the outer index and the row position, so that screen can find the
 * same stage in its own copy of the data.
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
import com.example.hxx.huifintech.bean.res.NowadaysRes;

import java.util.List;

/**
 * className: MyBillAdapter
 * package: com.example.hxx.huifintech.view.adapter
 * describe: 我的账单
 */
public class MyBillAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Outer list of bill entries; only the entry at mPosition is ever read.
     */
    private List<NowadaysRes.DataBean.BillListBean> list;
    /**
     * Index into list that selects the entry whose stage bills are shown; it must be a valid index
     * or every call below throws.
     */
    private int mPosition;

    public MyBillAdapter(Context mContext, List<NowadaysRes.DataBean.BillListBean> list, int mPosition) {
        this.mContext = mContext;
        this.list = list;
        this.mPosition = mPosition;
    }

    @Override
    public int getCount() {
        // The row count is the size of the selected entry's stage list, so an empty stage list
        // gives zero rows and getView is never called.
        return list.get(mPosition).getStagesBillList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the stage bill itself, not the outer entry, so position indexes the same stage
        // list as getCount.
        return list.get(mPosition).getStagesBillList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder = new ViewHolder();
        // A fresh item view is inflated for every row
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.my_bill_item, null);
        viewHolder.repaymentMonthTxt = (TextView) itemView.findViewById(R.id.repayment_month_txt);
        viewHolder.periodsGrayTxt = (TextView) itemView.findViewById(R.id.periods_gray_txt);
        viewHolder.periodsRedTxt = (TextView) itemView.findViewById(R.id.periods_red_txt);
        viewHolder.periodsRepaymentTxt = (TextView) itemView.findViewById(R.id.periods_repayment_txt);
        viewHolder.finallyRepaymentTxt = (TextView) itemView.findViewById(R.id.finally_repayment_txt);
        viewHolder.state = (TextView) itemView.findViewById(R.id.state);
        viewHolder.myBillItemLayout = (RelativeLayout) itemView.findViewById(R.id.my_bill_item_layout);
        // Splits the repayment day on dashes and keeps the first two parts as year and month, so a
        // day shaped "YYYY-MM-DD" shows as "YYYY年MM月"; a day with no dash makes index 1 throw
        // ArrayIndexOutOfBoundsException.
        viewHolder.repaymentMonthTxt.setText(list.get(mPosition).getStagesBillList().get(position).getRepaymentDay().split("-")[0] + "年"
                + list.get(mPosition).getStagesBillList().get(position).getRepaymentDay().split("-")[1] + "月");

        viewHolder.periodsRedTxt.setVisibility(View.VISIBLE);
        // Builds the stage label from the stage number, so stage 3 shows as "第3期".
        viewHolder.periodsRedTxt.setText("第" + list.get(mPosition).getStagesBillList().get(position).getRepaymentStages() + "期");
        viewHolder.periodsRepaymentTxt.setText(String.valueOf(list.get(mPosition).getStagesBillList().get(position).getRepaymentAmount()));
        // The full, unsplit repayment day follows the label here, unlike the year-and-month text
        // above.
        viewHolder.finallyRepaymentTxt.setText("最后还款日" + list.get(mPosition).getStagesBillList().get(position).getRepaymentDay());
        viewHolder.myBillItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both indexes are sent as strings, so the target screen has to parse them back to
                // numbers; position is the final parameter captured when the row was built.
                ARouter.getInstance().build("/app/BillDetailsActivity")
                        .withString("mPosition", mPosition + "")
                        .withString("position", position + "")
                        .navigation(mContext);
            }
        });
        // Only an isOverdue of 1 changes the state background.
        if(list.get(mPosition).getStagesBillList().get(position).getIsOverdue() == 1) {
            // There is no else branch because each row is freshly inflated, so a bill that is not
            // overdue keeps the layout's default state background.
            viewHolder.state.setBackgroundResource(R.drawable.overdue);
        }
        return itemView;
    }

    /**
     * Holds the view lookups for one getView call only; it is never stored as a tag, so it is not
     * reused between rows.
     */
    private class ViewHolder{
        private TextView repaymentMonthTxt, periodsGrayTxt, periodsRedTxt, periodsRepaymentTxt, finallyRepaymentTxt, state;
        private RelativeLayout myBillItemLayout;
    }
}
