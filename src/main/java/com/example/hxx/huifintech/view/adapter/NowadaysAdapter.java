/*
 * Lists the current bills that are due, one row per bill entry, showing the course name with its
 * stage count and the institution name. Tapping a row whose channel id is "2" gathers the plan ids
 * of that entry's stage bills and routes to MyBillActivity with the position, an early_settlement
 * flag, the order id, the course name and the plan id list. For any other channel id it makes
 * three host-owned views visible instead. The host passes those views in at construction, and this
 * adapter only ever shows them, never hides them.
 */
package com.example.hxx.huifintech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.bean.res.NowadaysRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * className: NowadaysAdapter
 * package: com.example.hxx.huifintech.view.adapter
 * describe: 当前待还款列表
 */
public class NowadaysAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Bill entries indexed by row position; each row and its click handler read from this list.
     */
    private List<NowadaysRes.DataBean.BillListBean> list;
    /**
     * Host view that is made visible, together with dialogContent and closeImg, when a row of
     * another channel is tapped.
     */
    private View orderContentLayout;
    private LinearLayout dialogContent;
    private ImageView closeImg;

    public NowadaysAdapter(Context mContext, List<NowadaysRes.DataBean.BillListBean> list, View orderContentLayout, LinearLayout dialogContent, ImageView closeImg) {
        this.mContext = mContext;
        this.list = list;
        this.orderContentLayout = orderContentLayout;
        this.dialogContent = dialogContent;
        this.closeImg = closeImg;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh item view is inflated for every row
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.nowadays_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.titleTxt = (TextView) itemView.findViewById(R.id.title_txt);
        viewHolder.organizationNameTxt = (TextView) itemView.findViewById(R.id.organization_name_txt);
        viewHolder.nowadaysItem = (RelativeLayout) itemView.findViewById(R.id.nowadays_item);
        // The title is the course name followed by the stage count, so a course "X" with 12 stages
        // shows "X(12期）", which opens with an ASCII parenthesis and closes with a full-width one.
        viewHolder.titleTxt.setText(list.get(position).getCoursewareName() + "(" + list.get(position).getStagesCount() + "期）");
        viewHolder.organizationNameTxt.setText(list.get(position).getEduName());
        viewHolder.nowadaysItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // equals is called on the returned channel id, so a null channel id throws
                // NullPointerException when the row is tapped.
                if (list.get(position).getChannelId().equals("2")) {
                    List<String> planIdList = new ArrayList<>();
                    // Plan ids are collected in stage-list order; an empty stage list still
                    // routes, passing an empty list.
                    for (int i = 0; i < list.get(position).getStagesBillList().size(); i++) {
                        planIdList.add(list.get(position).getStagesBillList().get(i).getPlanId());
                    }
                    // The cast to Serializable holds because planIdList is an ArrayList, and the
                    // position is passed as a string like the other values.
                    ARouter.getInstance().build("/app/MyBillActivity")
                            .withString("position", position + "")
                            .withBoolean("early_settlement", true)
                            .withString("courseOrderId", list.get(position).getCourseOrderId())
                            .withString("curriculum", list.get(position).getCoursewareName())
                            .withSerializable("planId", (Serializable) planIdList)
                            .navigation(mContext);
                } else {
                    // The three host views are shown together, and closing them is left to
                    // whatever hides them again.
                    orderContentLayout.setVisibility(View.VISIBLE);
                    dialogContent.setVisibility(View.VISIBLE);
                    closeImg.setVisibility(View.VISIBLE);
                }
            }
        });
        return itemView;
    }

    private class ViewHolder {
        private RelativeLayout nowadaysItem;
        private TextView titleTxt, organizationNameTxt, loanBalanceTxt;
    }
}
