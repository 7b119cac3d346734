/*
 * Shows the bill for one course. It reads the planId list, curriculum, courseOrderId,
 * early_settlement flag and list position from the launching intent. It asks AmountAlsoPresenter
 * for the amount due on the first plan and BillInReimbursementPresenter for the user's pending
 * bills. The presenter callbacks store their results in fields and post a message code to the
 * handler, which updates the views: code 1 builds the list adapter and code 8 shows the total.
 * initData calls both presenters, so getPresenter must have set them before onCreate calls init.
 */
package com.example.hxx.huifintech.view.mine.bill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.EarlySettlementRes;
import com.example.hxx.huifintech.bean.res.NowadaysRes;
import com.example.hxx.huifintech.mvp.presenter.AmountAlsoPresenter;
import com.example.hxx.huifintech.mvp.presenter.BillInReimbursementPresenter;
import com.example.hxx.huifintech.mvp.viewinf.AmountAlsoViewInf;
import com.example.hxx.huifintech.mvp.viewinf.BillInReimbursementViewInf;
import com.example.hxx.huifintech.util.PasswordView;
import com.example.hxx.huifintech.util.TextUtil;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.example.hxx.huifintech.view.adapter.MyBillAdapter;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 我的账单
 */
@Route(path = "/app/MyBillActivity")
public class MyBillActivity extends UIPageActivity implements AmountAlsoViewInf, BillInReimbursementViewInf {

    /**
     * Code 5 shows this view, and codes 6 and 7 hide it again.
     */
    private PasswordView pwdView;

    private TextView curriculumTxt;//课程
    private TextView amountAlsoTxt;//应还金额
    private ListView listView;
    private Button earlySettlementBtn;//提前结清按钮
    private LinearLayout layout;

    private BillInReimbursementPresenter billInReimbursementPresenter;
    private AmountAlsoPresenter amountAlsoPresenter;

    private String userId;

    private String courseOrderId;
    private List<NowadaysRes.DataBean.BillListBean> list;
    private MyBillAdapter myBillAdapter;
    /**
     * Holds the position extra as a string; it is parsed to an int only when code 1 builds the
     * adapter.
     */
    private String mPosition;
    /**
     * Formatted with exactly two decimals, for example 1234.5 becomes "1234.50".
     */
    private String totalMoney;
    private boolean earlySettlementBoolean; //提前结清
    private List<String> planIdList;
    private String curriculum;
    /**
     * Shown on the payment status screen only when it is not empty.
     */
    private String message;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // This requires the position extra to be a decimal integer string;
                    // Integer.parseInt throws for null or any other text.
                    int position = Integer.parseInt(mPosition);
                    myBillAdapter = new MyBillAdapter(getContext(), list, position);
                    listView.setAdapter(myBillAdapter);
                    break;
                case 4://设置支付密码
                    ARouter.getInstance()
                            .build("/app/SetPaymentPasswordActivity")
                            .navigation(getContext());
                    break;
                case 5://弹出输入支付密码框
                    pwdView.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                    break;
                case 6://支付成功
                    pwdView.setVisibility(View.GONE);
                    ARouter.getInstance()
                            .build("/app/PaymentStatusActivity")
                            .withString("message", "succeed")
                            .navigation(getContext());
                    break;
                case 7://支付失败
                    pwdView.setVisibility(View.GONE);
                    // When message is empty, a failure only hides the password view and navigates
                    // nowhere.
                    if (TextUtil.noEmpty(message)) {
                        ARouter.getInstance()
                                .build("/app/PaymentStatusActivity")
                                .withString("message", message)
                                .navigation(getContext());
                    }
                    break;
                case 8:
                    // totalMoney is set only by setAmountAlsoData, just before it posts code 8.
                    if (TextUtil.noEmpty(totalMoney)) {
                        amountAlsoTxt.setText(totalMoney);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化数据
     */
    private void initData() {
        // When no id is stored, the literal "userNull" is sent to the presenter.
        SharedPreferences sp = getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        userId = sp.getString("userId", "userNull");

        // The extra is a serialized List<String>; only its first element is used, both for the
        // amount query and for early settlement. An empty list skips the amount query.
        if (getIntent().getSerializableExtra("planId") != null) {
            planIdList = (List<String>) getIntent().getSerializableExtra("planId");
            if (planIdList != null && planIdList.size() > 0) {
                amountAlsoPresenter.getAmountAlsoData(this, "", planIdList.get(0));
            }
        }

        // If the extra is missing or empty, curriculum keeps its previous value.
        if (TextUtil.noEmpty(getIntent().getStringExtra("curriculum"))) {
            curriculum = getIntent().getStringExtra("curriculum");
        }

        if (TextUtil.noEmpty(getIntent().getStringExtra("courseOrderId"))) {
            courseOrderId = getIntent().getStringExtra("courseOrderId");
        }

        // Defaults to false, so the early settlement button does nothing without this extra.
        earlySettlementBoolean = getIntent().getBooleanExtra("early_settlement", false);

        if (TextUtil.noEmpty(getIntent().getStringExtra("position"))) {
            mPosition = getIntent().getStringExtra("position");
        }

        curriculumTxt.setText(curriculum);

        // Uses the same "1" argument as NowadaysFragment; RecordFragment passes "2" to its own
        // presenter.
        billInReimbursementPresenter.getBillInReimbursementData(this, "1", userId);
    }

    private void init() {
        pwdView = findViewById(R.id.pwd_view);
        layout = findViewById(R.id.layout);
        curriculumTxt = findViewById(R.id.curriculum_txt);
        amountAlsoTxt = findViewById(R.id.amount_also_txt);
        listView = findViewById(R.id.list_view);
        earlySettlementBtn = findViewById(R.id.early_settlement_btn);
        earlySettlementBtn.setOnClickListener(this);
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.my_bill));
        setContentViewItem(R.layout.activity_my_bill);
        init();
    }

    @Override
    public void onClick(View view) {
        // The superclass gets the click first so it can handle its own view ids.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.early_settlement_btn://提前结清
                // Navigation needs the flag plus at least one plan id; otherwise the click does
                // nothing.
                if (earlySettlementBoolean && planIdList != null && planIdList.size() > 0) {
                    ARouter.getInstance()
                            .build("/app/BillDetailsActivity")
                            .withString("planId", planIdList.get(0))
                            .withString("courseOrderId", courseOrderId)
                            .withBoolean("early_settlement", true)
                            .navigation(getContext());
                }
                break;
        }
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes: 32 characters, two per byte. It returns an
     * empty string if the algorithm or the charset is unavailable.
     */
    public String getMD5(String password) {
        String encodePsw = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(password.getBytes("UTF-8"));
            byte[] bs = digest.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bs.length; i++) {
                // Masking with 0xff turns a signed byte such as -1 into 255, so toHexString gives
                // "ff" rather than "ffffffff".
                int d = bs[i] & 0xff;
                // A single-digit value such as 0x0a gives "a", so a zero is prepended to keep it
                // at two characters, "0a".
                if (Integer.toHexString(d).length() == 1) {
                    sb.append("0");
                    sb.append(Integer.toHexString(d));
                } else {
                    sb.append(Integer.toHexString(d));
                }
            }
            encodePsw = sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {

        }
        return encodePsw;
    }

    @Override
    public List<BasePresenter> getPresenter() {
        // Fills the inherited basePresenterList and returns it with both presenters that initData
        // uses.
        super.getPresenter();
        billInReimbursementPresenter = new BillInReimbursementPresenter();
        amountAlsoPresenter = new AmountAlsoPresenter();
        basePresenterList.add(billInReimbursementPresenter);
        basePresenterList.add(amountAlsoPresenter);
        return basePresenterList;
    }

    @Override
    public void setBillInReimbursementData(List<NowadaysRes.DataBean.BillListBean> billList) {
        // A null or empty list leaves the previous data in place and posts nothing.
        if (billList != null && billList.size() > 0) {
            list = billList;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void setNoBillInReimbursementData() {

    }

    @Override
    public void setAmountAlsoData(EarlySettlementRes.DataBean data) {
        if (data != null) {
            // The pattern "0.00" always prints two fraction digits and at least one integer digit,
            // for example 0.5 becomes "0.50".
            DecimalFormat df = new DecimalFormat("0.00");
            totalMoney = df.format(data.getTotalMoney());
            handler.sendEmptyMessage(8);
        }
    }
}
