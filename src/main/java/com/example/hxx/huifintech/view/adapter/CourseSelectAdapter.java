/*
 * Lists courses from CourseSelectRes with their name, price and instalment count, and reuses
 * recycled rows through a tagged ViewHolder. Each bind rewrites all three texts and the button's
 * listener for the current position. Tapping the button puts the price and course id into a
 * bundle. It then opens either the loan application route or the login route with that same
 * bundle, depending on the login flag read from SharedPreferences at that moment.
 */
package com.example.hxx.huifintech.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.bean.res.CourseSelectRes;
import com.example.hxx.huifintech.util.TextUtil;

import java.util.List;

public class CourseSelectAdapter extends BaseAdapter {
    private List<CourseSelectRes.DataBean.CoursewareListBean> list;
    private Context mContext;
    /**
     * Kept as a field, not a local, so it always points at the holder of the row bound most
     * recently; only the current getView call uses it.
     */
    private ViewHolder holder;
    private boolean isLogin;

    public CourseSelectAdapter(Context context, List<CourseSelectRes.DataBean.CoursewareListBean> list,boolean isLogin) {
        this.mContext = context;
        this.list = list;
        this.isLogin=isLogin;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Rows are recycled, so a field that fails its noEmpty check below is emptied rather than
        // left with the text the recycled view last had.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.course_select_item, null);
            holder = new ViewHolder();
            holder.courseName = (TextView) view.findViewById(R.id.course_name_txt);
            holder.priceInteger = (TextView) view.findViewById(R.id.price_integer);
            holder.periods = (TextView) view.findViewById(R.id.periods);
            holder.courseBtn = (TextView) view.findViewById(R.id.course_btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (TextUtil.noEmpty(list.get(position).getCoursewareName())) {
            holder.courseName.setText(list.get(position).getCoursewareName());
        } else {
            holder.courseName.setText("");
        }
        if (TextUtil.noEmpty(list.get(position).getCoursewarePrice())) {
            // An exact string match: only 0.00 shows the consult-the-school text, while 0 or 0.0
            // would be shown as given.
            if (list.get(position).getCoursewarePrice().equals("0.00")){
                holder.priceInteger.setText("咨询学校");
            }else {
                holder.priceInteger.setText(list.get(position).getCoursewarePrice());
            }
        } else {
            holder.priceInteger.setText("");
        }
        if (TextUtil.noEmpty(list.get(position).getStagesCount())) {
            holder.periods.setText(list.get(position).getStagesCount());
        } else {
            holder.periods.setText("");
        }
        // Set again on every bind, so a recycled row's button opens the course now at this
        // position rather than the one it showed before.
        holder.courseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Empty values are left out of the bundle rather than stored as empty strings.
                if (TextUtil.noEmpty(list.get(position).getCoursewarePrice())){
                    bundle.putString("coursewarePrice",list.get(position).getCoursewarePrice());
                }
                if (TextUtil.noEmpty(list.get(position).getCoursewareId())){
                    bundle.putString("coursewareId",list.get(position).getCoursewareId());
                }
                //是否登录过
                if (mContext.getSharedPreferences("login",Context.MODE_PRIVATE).getBoolean("login",false)){
                    ARouter.getInstance().build("/app/ApplyLoanActivity").withBundle("CourseSelect",bundle).navigation(mContext);
                }else {
                    // Added only on the login path, where this extra travels with the course data
                    // in the same CourseSelect bundle.
                    bundle.putBoolean("ApplyLoanActivity",true);
                    ARouter.getInstance().build("/app/LoginActivity").withBundle("CourseSelect",bundle).navigation(mContext);
                }
            }
        });
        return view;
    }


    private class ViewHolder {
        private TextView courseName;
        private TextView priceInteger;
        private TextView priceDecimals;
        private TextView periods;
        private TextView courseBtn;
    }
}
