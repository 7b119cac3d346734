/*
 * Each list entry is one course bill. getView inflates a new row from record_item and fills the
 * title with the course name and stage count, and the organisation line with its name. It then
 * appends one order_my_bill_item view per stage to stages_layout. Every stage view gets the
 * closed-account badge and shows its stage number, amount and repayment day. Because the row is
 * inflated fresh on every call, the stage views always go into an empty layout.
 */
package com.example.hxx.huifintech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.bean.res.NowadaysRes;
import com.example.hxx.huifintech.bean.res.RecordRes;

import java.text.DecimalFormat;
import java.util.List;

/**
 * className: RecordAdapter
 * package: com.example.hxx.huifintech.view.adapter
 * describe: 还款记录: a course, as NowadaysAdapter shows it, with its repaid stages, as BillHasAlsoAdapter shows them
 */
public class RecordAdapter extends BaseAdapter {
    private Context mContext;
    private List<RecordRes.DataBean.BillListBean> list;

    public RecordAdapter(Context mContext, List<RecordRes.DataBean.BillListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; it is read as given, and its size is the row count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.record_item, null);
        ((TextView) itemView.findViewById(R.id.title_txt)).setText(list.get(position).getCoursewareName() + "(" + list.get(position).getStagesCount() + "期）");
        ((TextView) itemView.findViewById(R.id.organization_name_txt)).setText(list.get(position).getEduName());
        LinearLayout stagesLayout = (LinearLayout) itemView.findViewById(R.id.stages_layout);
        // Amounts show exactly two decimals with no grouping separator: 1234.5 becomes 1234.50 and
        // 80 becomes 80.00.
        DecimalFormat df = new DecimalFormat("0.00");
        for (NowadaysRes.DataBean.BillListBean.StagesBillListBean stage : list.get(position).getStagesBillList()) {
            // Inflated against stagesLayout without attaching, so it gets LinearLayout params;
            // addView below attaches it.
            View stageView = LayoutInflater.from(mContext).inflate(R.layout.order_my_bill_item, stagesLayout, false);
            TextView periodsRedTxt = (TextView) stageView.findViewById(R.id.periods_red_txt);
            // The red period label is made visible explicitly, whatever its visibility in the item
            // layout.
            periodsRedTxt.setVisibility(View.VISIBLE);
            periodsRedTxt.setText("第" + stage.getRepaymentStages() + "期");
            ((TextView) stageView.findViewById(R.id.periods_repayment_txt)).setText(df.format(stage.getRepaymentAmount()));
            ((TextView) stageView.findViewById(R.id.finally_repayment_txt)).setText("还款日" + stage.getRepaymentDay());
            stageView.findViewById(R.id.state).setBackgroundResource(R.drawable.closed_account);
            stagesLayout.addView(stageView);
        }
        return itemView;
    }
}
