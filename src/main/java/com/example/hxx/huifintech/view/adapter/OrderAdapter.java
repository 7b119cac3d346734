/*
 * Binds course orders to recycled RecyclerView rows. Each row shows the course, school and
 * address, the price and loan amount in two-decimal form, and the stage count. A chain of status
 * checks then picks a stamp image and sets up the button area. A second chain on refund status
 * runs afterwards and, when it matches, overrides the stamp and buttons the first chain set.
 * Statuses that allow cancelling go through cancelOrderForm, which sends cancel taps to the
 * ButtonClick listener registered with setButtonClickListener. Order-button taps route through
 * ARouter or, for non-"2" channels, reveal the host's dialog views.
 */
package com.example.hxx.huifintech.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.bean.res.OrderRes;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.VH> {

    private final Context mContext;
    /**
     * Orders indexed by adapter position; both getItemCount and every bind read from it.
     */
    private final List<OrderRes.DataBean.CourseOrderListBean> list;
    /**
     * Host view shown together with dialogContent and closeImg when a remittance button is tapped
     * for a channel other than "2".
     */
    private final View orderContentLayout;
    private final LinearLayout dialogContent;
    private final ImageView closeImg;
    /**
     * May be null; the cancel handler reads this field at tap time, so a listener set after rows
     * were bound still receives their cancel taps.
     */
    private ButtonClick buttonClickListener;
    private String message;
    private File sdCardDir;
    private String strPath;


    public OrderAdapter(Context context,
                        List<OrderRes.DataBean.CourseOrderListBean> list,
                        View orderContentLayout,
                        LinearLayout dialogContent,
                        ImageView closeImg) {
        this.mContext = context;
        this.list = list;
        this.orderContentLayout = orderContentLayout;
        this.dialogContent = dialogContent;
        this.closeImg = closeImg;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_item, parent, false);
        return new VH(view);
    }

    /**
     * Lint is silenced because the click handlers capture the position given at bind time, and
     * that position is what they use to index list.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull VH vh, final int position) {
        // Pattern "0.00" always shows two decimals with no grouping, so 1234.5 becomes "1234.50",
        // and its default HALF_EVEN rounding turns 0.125 into "0.12"; the click handlers below
        // reuse this same formatter.
        DecimalFormat df = new DecimalFormat("0.00");
        vh.courseTitle.setText(list.get(position).getCoursewareName());
        vh.school.setText(list.get(position).getEduName());
        vh.address.setText(list.get(position).getEduAddress());
        vh.makeBargainLeft.setText(df.format(list.get(position).getCoursewarePrice()));
        vh.borrowMoneyLeft.setText(df.format(list.get(position).getLoanAmount()));
        vh.periodsLeft.setText(String.valueOf(list.get(position).getStagesCount()));

        // Status is turned into text with String.valueOf and compared as a string, and the
        // branches are tried top to bottom, so only the first match configures the row.
        if (String.valueOf(list.get(position).getStatus()).equals("-1")) {//审核失败
            vh.state.setBackgroundResource(R.drawable.examine_failure);
            vh.btnLayout.setVisibility(View.GONE);
        } else if (String.valueOf(list.get(position).getStatus()).equals("0")) {//申請中
            // cancelOrderForm shows the button area and both buttons first, then this branch sets
            // the order button's text and action.
            cancelOrderForm(vh, position);
            vh.state.setBackgroundResource(R.drawable.applying);

            vh.orderBtn.setText(mContext.getString(R.string.continuation_application));
            vh.orderBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order id goes under its own key, orderAdapter_orderId, rather than the
                    // courseOrderId key used by the other routes.
                    ARouter.getInstance().build("/app/UltimatelyActivity")
                            .withString("orderAdapter_orderId", list.get(position).getCourseOrderId())
                            .navigation(mContext);
                }
            });
        } else if (String.valueOf(list.get(position).getStatus()).equals("1") ||//审核中
                String.valueOf(list.get(position).getStatus()).equals("13")) {//审核中
            cancelOrderForm(vh, position);
            vh.state.setBackgroundResource(R.drawable.examine_be_being);

            vh.orderBtn.setText(mContext.getString(R.string.view_details));
            vh.orderBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The review-stage bundle carries in_verification true; the status "2" bundle
                    // below uses the same keys but leaves this flag out.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("in_verification", true);
                    bundle.putString("courseOrderId", list.get(position).getCourseOrderId());
                    bundle.putString("title", list.get(position).getCoursewareName());
                    bundle.putString("school", list.get(position).getEduName());
                    bundle.putString("address", list.get(position).getEduAddress());
                    // The applied amount is sent already formatted, for example "5000.00", not as
                    // a number.
                    bundle.putString("applied_amount", df.format(list.get(position).getLoanAmount()));
                    bundle.putString("periods", String.valueOf(list.get(position).getStagesCount()));
                    ARouter.getInstance().build("/app/OrderDetailsActivity")
                            .withBundle("OrderAdapter", bundle)
                            .navigation(mContext);
                }
            });
        } else if (String.valueOf(list.get(position).getStatus()).equals("2")) {//审核通过
            cancelOrderForm(vh, position);
            vh.state.setBackgroundResource(R.drawable.examine_pass);

            vh.orderBtn.setText(mContext.getString(R.string.confirm_the_installment));
            vh.orderBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("courseOrderId", list.get(position).getCourseOrderId());
                    bundle.putString("title", list.get(position).getCoursewareName());
                    bundle.putString("school", list.get(position).getEduName());
                    bundle.putString("address", list.get(position).getEduAddress());
                    bundle.putString("applied_amount", df.format(list.get(position).getLoanAmount()));
                    bundle.putString("periods", String.valueOf(list.get(position).getStagesCount()));
                    ARouter.getInstance().build("/app/OrderDetailsActivity")
                            .withBundle("OrderAdapter", bundle)
                            .navigation(mContext);
                }
            });
        } else if (String.valueOf(list.get(position).getStatus()).equals("3") &&
                list.get(position).getIsRemit().equals("6")) {//放款中
            vh.state.setBackgroundResource(R.drawable.in_the_payment);

            vh.orderBtn.setText(mContext.getString(R.string.audit_reimbursement));
            // Rows are recycled, so each branch that shows buttons sets visibility, enabled state
            // and color itself rather than relying on what the previous order left behind.
            vh.btnLayout.setVisibility(View.VISIBLE);
            vh.orderBtn.setVisibility(View.VISIBLE);
            vh.orderBtn.setEnabled(true);
            vh.orderBtn.setBackgroundColor(mContext.getResources().getColor(R.color.extrude_red));
            // Only the order button is offered here; cancelling is hidden because this branch does
            // not call cancelOrderForm.
            vh.cancelBtn.setVisibility(View.GONE);
            vh.orderBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A channel id of "2" opens the order's bill screen, and any other value
                    // reveals the host's dialog views instead; a null channel id throws when
                    // tapped.
                    if (list.get(position).getChannelId().equals("2")) {
                        ARouter.getInstance()
                                .build("/app/OrderMyBillActivity")
                                .withString("courseOrderId", list.get(position).getCourseOrderId())
                                .navigation(mContext);
                    } else {
                        orderContentLayout.setVisibility(View.VISIBLE);
                        dialogContent.setVisibility(View.VISIBLE);
                        closeImg.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (String.valueOf(list.get(position).getStatus()).equals("14")) {//补充资料
            vh.state.setBackgroundResource(R.drawable.supplement_data);

            vh.orderBtn.setText(mContext.getString(R.string.reshot));
            vh.btnLayout.setVisibility(View.VISIBLE);
            vh.orderBtn.setVisibility(View.VISIBLE);
            vh.orderBtn.setEnabled(true);
            vh.orderBtn.setBackgroundColor(mContext.getResources().getColor(R.color.extrude_red));
            vh.cancelBtn.setVisibility(View.GONE);
            vh.orderBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes to the photo screen with an orderActivity flag and the order id under
                    // the key orderId.
                    ARouter.getInstance().build("/app/PersonalPhotoActivity")
                            .withBoolean("orderActivity", true)
                            .withString("orderId", list.get(position).getCourseOrderId())
                            .navigation(mContext);
                }
            });
        } else if (String.valueOf(list.get(position).getStatus()).equals("21") &&
                list.get(position).getIsRemit().equals("6")) {
            vh.state.setBackgroundResource(R.drawable.in_the_payment);

            vh.orderBtn.setText(mContext.getString(R.string.audit_reimbursement));
            vh.btnLayout.setVisibility(View.VISIBLE);
            vh.orderBtn.setVisibility(View.VISIBLE);
            vh.orderBtn.setEnabled(true);
            vh.orderBtn.setBackgroundColor(mContext.getResources().getColor(R.color.extrude_red));
            vh.cancelBtn.setVisibility(View.GONE);
            vh.orderBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).getChannelId().equals("2")) {
                        ARouter.getInstance().build("/app/OrderMyBillActivity")
                                .withString("courseOrderId", list.get(position).getCourseOrderId())
                                .navigation(mContext);
                    } else {
                        orderContentLayout.setVisibility(View.VISIBLE);
                        dialogContent.setVisibility(View.VISIBLE);
                        closeImg.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (String.valueOf(list.get(position).getStatus()).equals("4")) {//已取消
            vh.state.setBackgroundResource(R.drawable.canceled);
            // Terminal statuses such as this one hide the whole button area and keep only the
            // stamp.
            vh.btnLayout.setVisibility(View.GONE);
        } else if (String.valueOf(list.get(position).getStatus()).equals("5")) {//已结清
            vh.state.setBackgroundResource(R.drawable.closed_account);
            vh.btnLayout.setVisibility(View.GONE);
        } else if (String.valueOf(list.get(position).getStatus()).equals("9")) {//已失效
            vh.state.setBackgroundResource(R.drawable.lost_effectiveness);
            vh.btnLayout.setVisibility(View.GONE);
        } else if (String.valueOf(list.get(position).getStatus()).equals("3") &&
                list.get(position).getIsRemit().equals("4")) {//待放款
            vh.state.setBackgroundResource(R.drawable.in_the_iending);

            vh.orderBtn.setText(mContext.getString(R.string.audit_reimbursement));
            // The button shows the remittance label but is disabled and grey, so taps do nothing
            // until the status changes.
            vh.orderBtn.setEnabled(false);
            vh.btnLayout.setVisibility(View.VISIBLE);
            vh.orderBtn.setVisibility(View.VISIBLE);
            vh.cancelBtn.setVisibility(View.GONE);
            vh.orderBtn.setBackgroundResource(R.drawable.btn_gray_click_shape);
        } else {
            // A status no branch knows shows no stamp and no buttons, so a recycled row keeps
            // nothing of the order it showed before.
            vh.state.setBackgroundResource(0);
            vh.btnLayout.setVisibility(View.GONE);
        }

        /**
         * 退款
         */
        if (String.valueOf(list.get(position).getRefundStatus()).equals("0")) {//退款中
            // This chain runs after the status chain, so a matching refund status replaces the
            // stamp and buttons set above; with no match, the status chain's result stands.
            vh.state.setBackgroundResource(R.drawable.a_refund_of);

            vh.orderBtn.setText(mContext.getString(R.string.view_details));
            // During a refund the details button is shown but disabled with a grey background.
            vh.orderBtn.setEnabled(false);
            vh.btnLayout.setVisibility(View.VISIBLE);
            vh.orderBtn.setVisibility(View.VISIBLE);
            vh.cancelBtn.setVisibility(View.GONE);
            vh.orderBtn.setBackgroundResource(R.drawable.btn_gray_click_shape);
        } else if (String.valueOf(list.get(position).getRefundStatus()).equals("1") ||//退款成功
                String.valueOf(list.get(position).getRefundStatus()).equals("5")) {//退款成功
            // Refund statuses "1" and "5" are treated alike and hide the button area.
            vh.state.setBackgroundResource(R.drawable.refund_success);
            vh.btnLayout.setVisibility(View.GONE);
        } else if (String.valueOf(list.get(position).getRefundStatus()).equals("2")) {//退款失败
            vh.state.setBackgroundResource(R.drawable.refund_failure);
            // A failed refund reuses the remittance button and the same channel-based routing as
            // the remittance branches above.
            vh.orderBtn.setText(mContext.getString(R.string.audit_reimbursement));
            vh.btnLayout.setVisibility(View.VISIBLE);
            vh.orderBtn.setVisibility(View.VISIBLE);
            vh.orderBtn.setEnabled(true);
            vh.orderBtn.setBackgroundColor(mContext.getResources().getColor(R.color.extrude_red));
            vh.cancelBtn.setVisibility(View.GONE);
            vh.orderBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).getChannelId().equals("2")) {
                        ARouter.getInstance().build("/app/OrderMyBillActivity")
                                .withString("courseOrderId", list.get(position).getCourseOrderId())
                                .navigation(mContext);
                    } else {
                        orderContentLayout.setVisibility(View.VISIBLE);
                        dialogContent.setVisibility(View.VISIBLE);
                        closeImg.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per order, so an empty list shows no rows.
        return list.size();
    }

    /**
     * Shows the button area with both buttons enabled and red, and wires the cancel button; the
     * caller must set the order button's text and click action afterwards.
     */
    private void cancelOrderForm(final VH vh, final int position) {
        //可撤销的订单
        vh.btnLayout.setVisibility(View.VISIBLE);
        vh.orderBtn.setVisibility(View.VISIBLE);
        vh.orderBtn.setEnabled(true);
        vh.orderBtn.setBackgroundColor(mContext.getResources().getColor(R.color.extrude_red));
        vh.cancelBtn.setVisibility(View.VISIBLE);
        vh.cancelBtn.setEnabled(true);
        vh.cancelBtn.setBackgroundColor(mContext.getResources().getColor(R.color.extrude_red));
        vh.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancel tap is dropped when no listener has been set; otherwise it passes the
                // tapped view and the position captured at bind time.
                if (buttonClickListener != null) {
                    buttonClickListener.onClick(v, position);
                }
            }
        });
    }

    /**
     * Looks up every row view once, when the holder is created, so binds only set values.
     */
    static class VH extends RecyclerView.ViewHolder {
        private final LinearLayout btnLayout;
        private final LinearLayout contentLayout;
        private final TextView courseTitle;
        private final TextView school;
        private final TextView address;
        private final ImageView state;
        private final TextView cancelBtn;
        private final TextView makeBargainLeft;
        private final TextView borrowMoneyLeft;
        private final TextView periodsLeft;
        private final Button orderBtn;

        VH(View itemView) {
            super(itemView);
            btnLayout = (LinearLayout) itemView.findViewById(R.id.btn_layout);
            courseTitle = (TextView) itemView.findViewById(R.id.course_title);
            school = (TextView) itemView.findViewById(R.id.school);
            address = (TextView) itemView.findViewById(R.id.address);
            state = (ImageView) itemView.findViewById(R.id.state);

            cancelBtn = (TextView) itemView.findViewById(R.id.cancel_btn);

            makeBargainLeft = (TextView) itemView.findViewById(R.id.make_bargain_left);
            borrowMoneyLeft = (TextView) itemView.findViewById(R.id.borrow_money_left);
            periodsLeft = (TextView) itemView.findViewById(R.id.periods_left);
            orderBtn = (Button) itemView.findViewById(R.id.order_btn);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);
        }
    }

    /**
     * 撤销订单
     */
    public interface ButtonClick {
        /**
         * position is the adapter position the row had when it was bound.
         */
        void onClick(View v, int position);
    }

    /**
     * Replaces the single shared listener; because the cancel handlers read the field on each tap,
     * the change affects rows that are already bound as well.
     */
    public void setButtonClickListener(ButtonClick onButtonClickListener) {
        this.buttonClickListener = onButtonClickListener;
    }
}
