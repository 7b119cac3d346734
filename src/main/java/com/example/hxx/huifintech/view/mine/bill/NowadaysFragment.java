/*
 * Lists the logged-in user's pending bills. initData sends the stored user id to
 * BillInReimbursementPresenter. Its callbacks post code 1, which builds a NowadaysAdapter and
 * shows the list, or code 2, which shows the no-data layout. The adapter is given the overlay
 * views (order content, dialog content and close image), and this fragment's onClick hides them
 * again. The red button first saves the bundled payment QR image to the gallery.
 */
package com.example.hxx.huifintech.view.mine.bill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.BaseFragment;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.NowadaysRes;
import com.example.hxx.huifintech.mvp.presenter.BillInReimbursementPresenter;
import com.example.hxx.huifintech.mvp.viewinf.BillInReimbursementViewInf;
import com.example.hxx.huifintech.util.ImageSaveUtils;
import com.example.hxx.huifintech.util.ToastUtil;
import com.example.hxx.huifintech.view.adapter.NowadaysAdapter;

import java.util.List;

/**
 * 待还账单
 */
public class NowadaysFragment extends BaseFragment implements View.OnClickListener, BillInReimbursementViewInf {

    /**
     * Set in onAttach; initData and the handler both depend on it.
     */
    private Context mContext;
    private BillInReimbursementPresenter billInReimbursementPresenter;
    private ListView listView;
    private View orderContentLayout;
    private ImageView closeImg;
    private LinearLayout dialogContent;
    private TextView redBtn;
    private RelativeLayout noDataLayout;

    private NowadaysAdapter nowadaysAdapter;
    private List<NowadaysRes.DataBean.BillListBean> list;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.nowadays_fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.red_btn://保存图片
                // The bundled drawable is decoded on every click, then handed to ImageSaveUtils
                // for saving.
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.payment_of_qr_codes);
                ImageSaveUtils.saveImageToGallery(getContext(), bm);
                // After saving, the same three overlay views are hidden as on close_img, and then
                // the toast is shown.
                orderContentLayout.setVisibility(View.GONE);
                dialogContent.setVisibility(View.GONE);
                closeImg.setVisibility(View.GONE);
                ToastUtil.showShort(mContext, "保存成功");
                break;
            case R.id.close_img:
                orderContentLayout.setVisibility(View.GONE);
                dialogContent.setVisibility(View.GONE);
                closeImg.setVisibility(View.GONE);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //将查询的数据显示到布局上
                    nowadaysAdapter = new NowadaysAdapter(mContext, list, orderContentLayout,
                            dialogContent, closeImg);
                    listView.setAdapter(nowadaysAdapter);
                    listView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    noDataLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView(View view) {
        closeImg = view.findViewById(R.id.close_img);
        closeImg.setOnClickListener(this);
        listView = view.findViewById(R.id.list_view);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        redBtn = view.findViewById(R.id.red_btn);
        redBtn.setOnClickListener(this);
        orderContentLayout = view.findViewById(R.id.order_content_layout);
        dialogContent = view.findViewById(R.id.dialog_content);
    }

    @Override
    protected void initData() {
        // Reads the same "login" preferences as the bill activity, with "userNull" sent when no id
        // is stored.
        SharedPreferences sp = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
        String userId = sp.getString("userId", "userNull");
        // Passes the host activity rather than mContext to the presenter.
        billInReimbursementPresenter.getBillInReimbursementData(getActivity(), "1", userId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public List<BasePresenter> getPresenter() {
        // Fills the inherited basePresenterList with the presenter that initData calls.
        super.getPresenter();
        billInReimbursementPresenter = new BillInReimbursementPresenter();
        basePresenterList.add(billInReimbursementPresenter);
        return basePresenterList;
    }

    @Override
    public void setBillInReimbursementData(List<NowadaysRes.DataBean.BillListBean> billList) {
        // A null or empty list posts nothing; only setNoBillInReimbursementData shows the no-data
        // layout.
        if (billList != null && billList.size() > 0) {
            list = billList;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void setNoBillInReimbursementData() {
        handler.sendEmptyMessage(2);
    }

}
