/*
 * Lists the user's course orders, cancels one after a confirmation dialog, and saves a payment QR
 * image to the gallery. init reads the user id from the "login" preferences, asks for storage
 * permissions and requests the order list. The presenters answer through setOrderListData,
 * setCancelOrderData and setNoOrderListData, which post what 1, 2 and 3 to handler, and
 * handleMessage changes the views. mPosition is shared between the dialog's confirm button and
 * message 2. Leaving by the back key or the title back image broadcasts "refresh.main".
 */
package com.example.hxx.huifintech.view.mine.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.CancellationRes;
import com.example.hxx.huifintech.bean.res.OrderRes;
import com.example.hxx.huifintech.mvp.presenter.CancelOrderPresenter;
import com.example.hxx.huifintech.mvp.presenter.OrderListPresenter;
import com.example.hxx.huifintech.mvp.viewinf.CancelOrderViewInf;
import com.example.hxx.huifintech.mvp.viewinf.OrderListViewInf;
import com.example.hxx.huifintech.util.ImageSaveUtils;
import com.example.hxx.huifintech.util.RecycleViewDivider;
import com.example.hxx.huifintech.util.ToastUtil;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.example.hxx.huifintech.view.adapter.OrderAdapter;

import java.util.List;

@Route(path = "/app/OrderActivity")
public class OrderActivity extends UIPageActivity implements CancelOrderViewInf,OrderListViewInf {
    private RecyclerView recyclerView;

    private OrderListPresenter orderListPresenter;

    /**
     * This is assigned only from a non-empty answer. Message 1 hands it to the adapter and message
     * 2 removes from it.
     */
    private List<OrderRes.DataBean.CourseOrderListBean> orderList;

    private OrderAdapter orderAdapter;

    private LinearLayout dialogContent;

    private ImageView closeImg;

    /**
     * orderContentLayout, dialogContent and closeImg form an overlay that is handed to
     * OrderAdapter and hidden here on close or after the QR image is saved.
     */
    private View orderContentLayout;

    private TextView redBtn;

    private RelativeLayout noDataLayout;

    private String userId;

    /**
     * Position of the row whose cancellation was confirmed. It is kept until the cancel answer
     * arrives, because that callback carries no position.
     */
    private int mPosition;

    private CancelOrderPresenter cancelOrderPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.my_order));
        setContentViewItem(R.layout.activity_order);
        init();

    }

    /**
     * Runs from onCreate and again from onRestart, so each return to the page fetches the order
     * list again. orderListPresenter must already have been created by getPresenter.
     */
    private void init() {
        redBtn = findViewById(R.id.red_btn);
        redBtn.setOnClickListener(this);
        orderContentLayout = findViewById(R.id.order_content_layout);
        dialogContent = findViewById(R.id.dialog_content);
        closeImg = findViewById(R.id.close_img);
        closeImg.setOnClickListener(this);

        noDataLayout = findViewById(R.id.no_data_layout);
        recyclerView =  findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // On the onRestart pass a divider already exists, and this check keeps a second one from
        // being stacked on top.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecycleViewDivider(getContext()));
        }
        SharedPreferences sp = getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        // Without a stored login the string "userNull" is sent as the user id.
        userId = sp.getString("userId","userNull");
        initPermissions();
        orderListPresenter.getOrderListData(this,userId);
    }

    private void initPermissions() {
        String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // Runtime permission checks exist only from API 23. If either permission is missing, both
        // are requested with code 1, and the answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            int REQUEST_CODE_ = 1;
            int writeCheck = ContextCompat.checkSelfPermission(OrderActivity.this, PERMISSIONS[0]);
            int readCheck = ContextCompat.checkSelfPermission(OrderActivity.this, PERMISSIONS[1]);
            if (writeCheck != PackageManager.PERMISSION_GRANTED || readCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                        REQUEST_CODE_);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This must equal the request code used in initPermissions.
        int REQUEST_CODE_ = 1;
        // Anything other than both permissions granted for request code 1 is told in a toast; the
        // page asks again when it is opened again.
        if (requestCode == REQUEST_CODE_ && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

        } else {
            ToastUtil.showShort(getContext(), "请至权限中心打开本应用的存储访问权限");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.red_btn:
                //收款二维码进行图片保存相册;
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.payment_of_qr_codes);
                ImageSaveUtils.saveImageToGallery(getContext(), bitmap);
                orderContentLayout.setVisibility(View.GONE);
                dialogContent.setVisibility(View.GONE);
                closeImg.setVisibility(View.GONE);
                ToastUtil.showShort(getContext(),"保存成功");
                break;
            // The refresh broadcast goes out here, and super.onClick(v) below then handles the
            // same click.
            case R.id.title_back_overall_img:
                Intent refreshIntent = new Intent();
                refreshIntent.setAction("refresh.main");
                sendBroadcast(refreshIntent);
                break;
            case R.id.close_img:
                orderContentLayout.setVisibility(View.GONE);
                dialogContent.setVisibility(View.GONE);
                closeImg.setVisibility(View.GONE);
                break;
        }
        // Called after the switch, so for every id the local handling happens before the base
        // class sees the click.
        super.onClick(v);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-running init sets the listeners again, checks the permissions again and fetches the
        // order list again.
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on key down: the refresh broadcast is sent, then finish() runs, and
        // super.onKeyDown is not called for this key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            Intent refreshIntent = new Intent();
            refreshIntent.setAction("refresh.main");
            sendBroadcast(refreshIntent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void cancelDialog(int position) {

        // Builds a custom confirm dialog from common_dialog. position is the adapter row whose
        // cancel button was pressed.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        Window window = dialog.getWindow();
        // The transparent window background means only the inflated layout is drawn, not the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        TextView titleView = view.findViewById(R.id.title_main_heading);
        TextView cancel = view.findViewById(R.id.cancel_btn);
        TextView confirm = view.findViewById(R.id.confirm_btn);

        titleView.setText(getContext().getString(R.string.make_sure_cancel_order));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Stored before the request so that message 2 removes this same row; the order id
                // is read from orderList at that position.
                mPosition = position;
                cancelOrderPresenter.getCancelOrderData((Activity) getContext(),userId,orderList.get(position).getCourseOrderId());
            }
        });

        // Not cancelable: back presses and outside touches leave it open, and only the two buttons
        // close it.
        dialog.setCancelable(false);
        dialog.show();
        // setContentView comes after show() because AlertDialog installs its own content during
        // show(), which would replace a view set earlier.
        dialog.setContentView(view);
        // The 20dp side padding on the decor view sets the dialog's distance from the screen
        // edges.
        window.getDecorView().setPadding(getContext().getResources().
                getDimensionPixelSize(R.dimen.dp_20), 0, getContext().getResources().getDimensionPixelSize(R.dimen.dp_20), 0);
    }

    /*产生p层*/
    @Override
    public List<BasePresenter> getPresenter() {
        // Both presenters are created and added to the base list here. init and the dialog use
        // them, so this must have run first.
        super.getPresenter();
        orderListPresenter = new OrderListPresenter();
        cancelOrderPresenter = new CancelOrderPresenter();
        basePresenterList.add(orderListPresenter);
        basePresenterList.add(cancelOrderPresenter);
        return basePresenterList;
    }

    /*获取订单列表数据*/
    @Override
    public void setOrderListData(List<OrderRes.DataBean.CourseOrderListBean> orderList) {
        // A null or empty list posts nothing; the empty layout only ever comes from
        // setNoOrderListData.
        if (orderList != null && orderList.size() > 0){
            this.orderList  = orderList;
            handler.sendEmptyMessage(1);
        }
    }
    /*取消订单*/
    @Override
    public void setCancelOrderData(CancellationRes cancellationRes) {
        // A null answer posts nothing, so the row stays in the list.
        if (cancellationRes != null){
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void setNoOrderListData() {
        handler.sendEmptyMessage(3);
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // A new adapter is made on every message 1, including after onRestart has
                    // reloaded the list.
                    orderAdapter = new OrderAdapter(getContext(),orderList,orderContentLayout,dialogContent,closeImg);

                    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

                    // Change animations are turned off just above, so the range change in message
                    // 2 rebinds the rows without a cross-fade.
                    recyclerView.setAdapter(orderAdapter);
                    // Each row's cancel button opens cancelDialog with that row's position.
                    orderAdapter.setButtonClickListener(new OrderAdapter.ButtonClick() {
                        @Override
                        public void onClick(View v, int position) {
                            /*订单取消*/
                            cancelDialog(position);
                        }
                    });
                    break;
                case 2:
                    // The row is removed, the removal is notified, and then every remaining row is
                    // rebound so each gets its new position. For example, removing position 1 of 3
                    // leaves 2 rows, and the row that was at 2 is bound again at 1.
                    orderList.remove(mPosition);
                    orderAdapter.notifyItemRemoved(mPosition);
                    orderAdapter.notifyItemRangeChanged(0,orderAdapter.getItemCount());
                    ToastUtil.showShort(getContext(),"取消成功");
                    break;
                case 3:
                    // This layout is only ever made visible; no branch hides it again.
                    noDataLayout.setVisibility(View.VISIBLE);
                    break;
            }

        }
    };
}
