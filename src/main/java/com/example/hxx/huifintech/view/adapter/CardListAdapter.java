/*
 * Turns a list of CardListRes.DataBean into bank-card rows that show school, course, instalment
 * count, card name and card number. getView matches the card name against a fixed set of bank
 * names three times in turn: once to pick the card background, once for the bank icon and once for
 * the name label. Each chain falls back to a generic entry when nothing matches. A tap on the
 * row's change text opens the bank-card information route with that row's order id and channel id.
 */
package com.example.hxx.huifintech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.bean.res.CardListRes;

import java.util.List;

public class CardListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; getCount and getView read it directly on every call.
     */
    private final List<CardListRes.DataBean> dataBean;
    private Context mContext;

    public CardListAdapter(Context context, List<CardListRes.DataBean> dataBean) {
        this.mContext = context;
        this.dataBean = dataBean;
    }

    @Override
    public int getCount() {
        return dataBean.size();
    }

    @Override
    public Object getItem(int i) {
        return dataBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        // Inflates a new row on each call and ignores the recycled view. Because the parent is
        // null, the root layout params from the XML are not applied.
        view = LayoutInflater.from(mContext).inflate(R.layout.card_list_item, null);
        holder.eduName = (TextView) view.findViewById(R.id.edu_name);
        holder.coursewareName = (TextView) view.findViewById(R.id.courseware_name);
        holder.stagesCount = (TextView) view.findViewById(R.id.stages_count);
        holder.bankLayout = (RelativeLayout) view.findViewById(R.id.bank_layout);
        holder.icon = (ImageView) view.findViewById(R.id.icon);
        holder.bankName = (TextView) view.findViewById(R.id.bank_name);
        holder.bankNum = (TextView) view.findViewById(R.id.bank_num);
        holder.change = (TextView) view.findViewById(R.id.change);
        // getCardName must not be null, since equals is called on it. The comparisons are exact,
        // so a name with extra spaces or a different spelling falls through to the generic
        // background.
        if (dataBean.get(i).getCardName().equals("中国建设银行")) {
            holder.bankLayout.setBackgroundResource(R.drawable.zhongguojianshe);
        } else if (dataBean.get(i).getCardName().equals("中国工商银行")) {
            holder.bankLayout.setBackgroundResource(R.drawable.zhongguogongshang);
        } else if (dataBean.get(i).getCardName().equals("中国银行")) {
            holder.bankLayout.setBackgroundResource(R.drawable.zhongguoyinhang);
        } else if (dataBean.get(i).getCardName().equals("中国农业银行")) {
            holder.bankLayout.setBackgroundResource(R.drawable.zhongguonongye);
        } else if (dataBean.get(i).getCardName().equals("广发银行股份有限公司")) {
            holder.bankLayout.setBackgroundResource(R.drawable.guangfayinhang);
        } else if (dataBean.get(i).getCardName().equals("平安银行股份有限公司")) {
            holder.bankLayout.setBackgroundResource(R.drawable.pinganyinhang);
        } else if (dataBean.get(i).getCardName().contains("深圳发展银行")) {
            // Unlike the other branches this one uses contains, so any card name with this bank's
            // name inside it matches. It is reached only after every exact check above has failed.
            holder.bankLayout.setBackgroundResource(R.drawable.shenzhenfazhanyinhang);
        } else if (dataBean.get(i).getCardName().equals("交通银行")) {
            holder.bankLayout.setBackgroundResource(R.drawable.jiaotongyinhang);
        } else if (dataBean.get(i).getCardName().equals("兴业银行")) {
            holder.bankLayout.setBackgroundResource(R.drawable.xingyeyinhang);
        } else if (dataBean.get(i).getCardName().equals("光大银行")) {
            holder.bankLayout.setBackgroundResource(R.drawable.guangdayinhang);
        } else if (dataBean.get(i).getCardName().equals("中信银行")) {
            holder.bankLayout.setBackgroundResource(R.drawable.zhongxinyinhang);
        } else if (dataBean.get(i).getCardName().equals("招商银行")) {
            holder.bankLayout.setBackgroundResource(R.drawable.zhaoshangyinhang);
        } else if (dataBean.get(i).getCardName().equals("中国邮政储蓄银行")) {
            holder.bankLayout.setBackgroundResource(R.drawable.zhongguoyouzheng);
        } else if (dataBean.get(i).getCardName().equals("浦发银行")) {
            holder.bankLayout.setBackgroundResource(R.drawable.pufayinhang);
        } else if (dataBean.get(i).getCardName().equals("中国民生银行")) {
            holder.bankLayout.setBackgroundResource(R.drawable.zhongguominsheng);
        } else if (dataBean.get(i).getCardName().equals("华夏银行")) {
            holder.bankLayout.setBackgroundResource(R.drawable.huaxiayinhang);
        } else {
            // Fallback for any name not in the chain: such a card gets the generic card
            // background.
            holder.bankLayout.setBackgroundResource(R.drawable.tongyongyinhang);
        }
        // Uses the same order of names as the background chain, so a given card name lands in the
        // matching branch here. In the contains branch no drawable is set, so the icon keeps what
        // the freshly inflated layout gives it.
        if (dataBean.get(i).getCardName().equals("中国建设银行")) {
            holder.icon.setBackgroundResource(R.drawable.jiansheyinhangicon);
        } else if (dataBean.get(i).getCardName().equals("中国工商银行")) {
            holder.icon.setBackgroundResource(R.drawable.gongshangyinhangicon);
        } else if (dataBean.get(i).getCardName().equals("中国银行")) {
            holder.icon.setBackgroundResource(R.drawable.zhongguoyinhangicon);
        } else if (dataBean.get(i).getCardName().equals("中国农业银行")) {
            holder.icon.setBackgroundResource(R.drawable.nongyeyinhangicon);
        } else if (dataBean.get(i).getCardName().equals("广发银行股份有限公司")) {
            holder.icon.setBackgroundResource(R.drawable.guangfayinhangicon);
        } else if (dataBean.get(i).getCardName().equals("平安银行股份有限公司")) {
            holder.icon.setBackgroundResource(R.drawable.pinganyinhangicon);
        } else if (dataBean.get(i).getCardName().contains("深圳发展银行")) {
            // no icon is set for this bank
        } else if (dataBean.get(i).getCardName().equals("交通银行")) {
            holder.icon.setBackgroundResource(R.drawable.jiaotongyinhangicon);
        } else if (dataBean.get(i).getCardName().equals("兴业银行")) {
            holder.icon.setBackgroundResource(R.drawable.xingyeyinhangicon);
        } else if (dataBean.get(i).getCardName().equals("光大银行")) {
            holder.icon.setBackgroundResource(R.drawable.guangfayinhangicon);
        } else if (dataBean.get(i).getCardName().equals("中信银行")) {
            holder.icon.setBackgroundResource(R.drawable.zhongxinyinhangicon);
        } else if (dataBean.get(i).getCardName().equals("招商银行")) {
            holder.icon.setBackgroundResource(R.drawable.zhaoshangyinhangicon);
        } else if (dataBean.get(i).getCardName().equals("中国邮政储蓄银行")) {
            holder.icon.setBackgroundResource(R.drawable.zhongguoyouzhengicon);
        } else if (dataBean.get(i).getCardName().equals("浦发银行")) {
            holder.icon.setBackgroundResource(R.drawable.pufayinhangicon);
        } else if (dataBean.get(i).getCardName().equals("中国民生银行")) {
            holder.icon.setBackgroundResource(R.drawable.minshengyinhangicon);
        } else if (dataBean.get(i).getCardName().equals("华夏银行")) {
            holder.icon.setBackgroundResource(R.drawable.huaxiayinhangicon);
        } else {
            // Generic icon for any name outside the list.
            holder.icon.setBackgroundResource(R.drawable.tongyongbanyinhangicon);
        }
        // Each branch writes back the bank name it matched. The contains branch writes the short
        // bank name even when the card name is longer, and an unmatched name clears the label.
        if (dataBean.get(i).getCardName().equals("中国建设银行")) {
            holder.bankName.setText("中国建设银行");
        } else if (dataBean.get(i).getCardName().equals("中国工商银行")) {
            holder.bankName.setText("中国工商银行");
        } else if (dataBean.get(i).getCardName().equals("中国银行")) {
            holder.bankName.setText("中国银行");
        } else if (dataBean.get(i).getCardName().equals("中国农业银行")) {
            holder.bankName.setText("中国农业银行");
        } else if (dataBean.get(i).getCardName().equals("广发银行股份有限公司")) {
            holder.bankName.setText("广发银行股份有限公司");
        } else if (dataBean.get(i).getCardName().equals("平安银行股份有限公司")) {
            holder.bankName.setText("平安银行股份有限公司");
        } else if (dataBean.get(i).getCardName().contains("深圳发展银行")) {
            holder.bankName.setText("深圳发展银行");
        } else if (dataBean.get(i).getCardName().equals("交通银行")) {
            holder.bankName.setText("交通银行");
        } else if (dataBean.get(i).getCardName().equals("兴业银行")) {
            holder.bankName.setText("兴业银行");
        } else if (dataBean.get(i).getCardName().equals("光大银行")) {
            holder.bankName.setText("光大银行");
        } else if (dataBean.get(i).getCardName().equals("中信银行")) {
            holder.bankName.setText("中信银行");
        } else if (dataBean.get(i).getCardName().equals("招商银行")) {
            holder.bankName.setText("招商银行");
        } else if (dataBean.get(i).getCardName().equals("中国邮政储蓄银行")) {
            holder.bankName.setText("中国邮政储蓄银行");
        } else if (dataBean.get(i).getCardName().equals("浦发银行")) {
            holder.bankName.setText("浦发银行");
        } else if (dataBean.get(i).getCardName().equals("中国民生银行")) {
            holder.bankName.setText("中国民生银行");
        } else if (dataBean.get(i).getCardName().equals("华夏银行")) {
            holder.bankName.setText("华夏银行");
        } else {
            holder.bankName.setText("");
        }
        holder.eduName.setText(dataBean.get(i).getEduName());
        holder.coursewareName.setText(dataBean.get(i).getCoursewareName());
        // Appends the period suffix to the count, so 12 becomes 12期.
        holder.stagesCount.setText(dataBean.get(i).getStagesCount()+"期");
        // Runs after the name chain above and sets the label again, so the text finally shown is
        // the card name exactly as received.
        holder.bankName.setText(dataBean.get(i).getCardName());
        holder.bankNum.setText(dataBean.get(i).getCardNo());

        // i is final so the listener can use it. The list is looked up again at the moment of the
        // tap rather than the bean being captured now.
        holder.change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both ids come from the bean at the same index as the row, so the information
                // screen opens for the card shown in this row.
                ARouter.getInstance().build("/app/BankCardInformationActivity")
                        .withString("orderId", dataBean.get(i).getOrderId())
                        .withString("channelId", dataBean.get(i).getChannelId())
                        .navigation(mContext);
            }
        });
        return view;
    }

    /**
     * Used only within one getView call, since the row is never tagged or reused.
     */
    private class ViewHolder {
        private TextView eduName;
        private TextView coursewareName;
        private TextView stagesCount;
        private RelativeLayout bankLayout;
        private ImageView icon;
        private TextView bankName;
        private TextView bankNum;
        private TextView change;
    }
}
