/*
 * Shows one row per instalment with its index, principal and service-charge amount, taken from the
 * EachBillListBean list held by reference. Rows are not recycled: getView inflates and fills a new
 * row on each call.
 */
package com.example.hxx.huifintech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.bean.res.InstallmentDetailsRes;
import com.example.hxx.huifintech.util.TextUtil;

import java.util.List;

public class InstallmentDetailsAdapter extends BaseAdapter {
    private final List<InstallmentDetailsRes.DataBean.EachBillListBean> dataBean;
    private final Context mContext;

    public InstallmentDetailsAdapter(Context context, List<InstallmentDetailsRes.DataBean.EachBillListBean> dataBean) {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder is local and never tagged, so it only groups the view lookups for this one
        // row.
        ViewHolder holder = new ViewHolder();
        view = LayoutInflater.from(mContext).inflate(R.layout.installment_details_item, null);
        holder.periods = (TextView) view.findViewById(R.id.periods);
        holder.principal = (TextView) view.findViewById(R.id.principal);
        holder.serviceCharge = (TextView) view.findViewById(R.id.service_charge);
        // Each field is set only when its value is non-empty. Otherwise the text keeps what the
        // freshly inflated layout defines, which relies on the row being new on each call.
        if (TextUtil.noEmpty(dataBean.get(i).getIndex())) {
            holder.periods.setText(dataBean.get(i).getIndex());
        }
        if (TextUtil.noEmpty(dataBean.get(i).getEachPrincipal())) {
            holder.principal.setText(dataBean.get(i).getEachPrincipal());
        }
        if (TextUtil.noEmpty(dataBean.get(i).getRateAmount())) {
            holder.serviceCharge.setText(dataBean.get(i).getRateAmount());
        }
        return view;
    }

    private class ViewHolder {
        private TextView periods;
        private TextView principal;
        private TextView serviceCharge;
    }
}
