/*
 * Each user step sends a presenter request, and each answer comes back through a setter callback
 * that posts a numbered message to the handler, which then updates the views. Typing an amount
 * clears the stages and plan and asks for the amount's check. A passed check asks for the stage
 * choices (1), which become radio buttons tagged with their count (2). Checking one asks for the
 * plan, which fills the list (3). Submit needs an identity and a stage, then creates or updates
 * the order; message 4 stores the order id and identity and moves on to ShootActivity.
 */
package com.example.hxx.huifintech.view.period.perfect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.InstallmentDetailsRes;
import com.example.hxx.huifintech.bean.res.LoanApplyRes;
import com.example.hxx.huifintech.bean.res.LoanStagingRes;
import com.example.hxx.huifintech.bean.res.LoanSubmissionRes;
import com.example.hxx.huifintech.bean.res.ZbupdateorderRes;
import com.example.hxx.huifintech.mvp.presenter.ApplyLoanPresenter;
import com.example.hxx.huifintech.mvp.viewinf.ApplyLoanViewInf;
import com.example.hxx.huifintech.util.TextUtil;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.example.hxx.huifintech.view.adapter.InstallmentDetailsAdapter;

import java.util.List;

/**
 * The loan application: the applicant gives the amount (the course price is the turnover amount)
 * and who applies, picks a stage count and sees the plan, then submits. Reached with the
 * "CourseSelect" bundle (coursewarePrice, coursewareId), or with "captureActivity_orderId", whose
 * order is then updated instead of a new one made.
 */
@Route(path = "/app/ApplyLoanActivity")
public class ApplyLoanActivity extends UIPageActivity implements ApplyLoanViewInf, TextWatcher, RadioGroup.OnCheckedChangeListener {
    /**
     * Set only in getPresenter; every request below goes through it.
     */
    private ApplyLoanPresenter applyLoanPresenter;
    private EditText loanAmountEdit;
    private RadioGroup identityGroup, stagesGroup;
    private ListView installmentList;

    /**
     * orderId starts as the intent's order to update, or null for a new one, and is replaced by
     * the id of a created order.
     */
    private String coursewareId, coursewarePrice, orderId, identityInfo;
    /**
     * Written by the setter callbacks and read by the handler message that the same callback sends
     * next.
     */
    private List<LoanStagingRes.DataBean.StagesListBean> stagesList;
    private List<InstallmentDetailsRes.DataBean.EachBillListBean> billList;

    /**
     * Answers come on the network thread. 1: the amount passed its check, so its stage choices
     * are asked for; 2: show the stage choices; 3: show the plan; 4: the order is made, go on to
     * the ID step.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The amount is read again from the field, so it is the current text rather
                    // than the text that was checked.
                    applyLoanPresenter.getStagingInformationData(ApplyLoanActivity.this, coursewareId, loanAmount());
                    break;
                case 2:
                    // Each keystroke's amount asks for the choices: only the first answer adds them.
                    if (stagesGroup.getChildCount() > 0) {
                        break;
                    }
                    for (LoanStagingRes.DataBean.StagesListBean stage : stagesList) {
                        RadioButton button = new RadioButton(getContext());
                        // The tag, not the label, carries the stage count that onCheckedChanged
                        // and onClick send.
                        button.setText(stage.getStagesCount() + "期");
                        button.setTag(stage.getStagesCount());
                        stagesGroup.addView(button);
                    }
                    break;
                case 3:
                    // A new adapter for each answer replaces the previous plan as a whole.
                    installmentList.setAdapter(new InstallmentDetailsAdapter(getContext(), billList));
                    break;
                case 4:
                    // Read by UltimatelyActivity, AuthenticationIDActivity, IdentityInformationActivity
                    // and TwoShootActivity.
                    getSharedPreferences("process_piece_orderId", MODE_PRIVATE).edit().putString("orderId", orderId).commit();
                    // The identity is stored as the label text of the checked radio button.
                    getSharedPreferences("current_status", MODE_PRIVATE).edit().putString("current_status", identityInfo).commit();
                    ARouter.getInstance().build("/app/ShootActivity").navigation(getContext());
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.apply_loan));
        setContentViewItem(R.layout.activity_apply_loan);
        init();
    }

    private void init() {
        Bundle bundle = getIntent().getBundleExtra("CourseSelect");
        if (bundle != null) {
            coursewareId = bundle.getString("coursewareId");
            coursewarePrice = bundle.getString("coursewarePrice");
        }
        // Absent for a new application, which leaves orderId null so that submit creates an order.
        orderId = getIntent().getStringExtra("captureActivity_orderId");
        ((TextView) findViewById(R.id.turnover_amount_txt)).setText(coursewarePrice);
        loanAmountEdit = findViewById(R.id.loan_amount_edit);
        loanAmountEdit.addTextChangedListener(this);
        identityGroup = findViewById(R.id.identity_group);
        stagesGroup = findViewById(R.id.stages_group);
        stagesGroup.setOnCheckedChangeListener(this);
        installmentList = findViewById(R.id.installment_list);
        findViewById(R.id.submit_btn).setOnClickListener(this);
    }

    private String loanAmount() {
        return loanAmountEdit.getText().toString().trim();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A new amount drops the stage choices and plan of the old one, then is checked.
        stagesGroup.clearCheck();
        stagesGroup.removeAllViews();
        installmentList.setAdapter(null);
        // An emptied field stops here, with the stages and plan already cleared.
        if (TextUtil.noEmpty(loanAmount())) {
            applyLoanPresenter.getAmountJudgeData(this, coursewareId, coursewarePrice, loanAmount());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // -1 means the selection was cleared, as afterTextChanged does, so no plan is asked for.
        if (checkedId != -1) {
            applyLoanPresenter.getInstallmentDetailsData(this, coursewareId, loanAmount(),
                    (String) group.findViewById(checkedId).getTag());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_btn) {
            // -1 means that no radio button in that group is checked.
            if (identityGroup.getCheckedRadioButtonId() == -1 || stagesGroup.getCheckedRadioButtonId() == -1) {
                showToast(getString(R.string.apply_incomplete));
            } else {
                identityInfo = ((RadioButton) findViewById(identityGroup.getCheckedRadioButtonId())).getText().toString();
                String stagesCount = (String) findViewById(stagesGroup.getCheckedRadioButtonId()).getTag();
                String userId = getSharedPreferences("login", Context.MODE_PRIVATE).getString("userId", "userNull");
                // A null orderId creates a new order; otherwise the known order is updated with
                // the current choices. The two presenter calls take their arguments in different
                // orders.
                if (orderId == null) {
                    applyLoanPresenter.getCreateOrderData(this, coursewareId, identityInfo, loanAmount(), coursewarePrice, stagesCount, userId);
                } else {
                    applyLoanPresenter.getZbupdateorderData(this, coursewareId, identityInfo, loanAmount(), orderId, stagesCount, coursewarePrice, userId);
                }
            }
        }
        // Every click, submit included, is also passed to the base class.
        super.onClick(v);
    }

    @Override
    public List<BasePresenter> getPresenter() {
        // The super call runs first, then this presenter is added to basePresenterList and the
        // list is returned.
        super.getPresenter();
        applyLoanPresenter = new ApplyLoanPresenter();
        basePresenterList.add(applyLoanPresenter);
        return basePresenterList;
    }

    @Override
    public void setAmountJudgeData(LoanApplyRes res) {
        // The response body is not read; reaching this callback means the amount passed.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void setAmountAbnormal(String message) {
        // A rejected amount only shows the message; the stages stay cleared from afterTextChanged.
        showToast(message);
    }

    @Override
    public void setStagingInformationData(List<LoanStagingRes.DataBean.StagesListBean> stagesList) {
        this.stagesList = stagesList;
        handler.sendEmptyMessage(2);
    }

    @Override
    public void setInstallmentDetailsData(InstallmentDetailsRes.DataBean bean) {
        billList = bean.getEachBillList();
        handler.sendEmptyMessage(3);
    }

    @Override
    public void setCreateOrderData(LoanSubmissionRes.DataBean bean) {
        // Kept, so that submitting again changes this order instead of making another.
        orderId = bean.getOrderId();
        handler.sendEmptyMessage(4);
    }

    @Override
    public void setZbupdateorderData(ZbupdateorderRes zbupdateorderRes) {
        // An update keeps the existing orderId, so message 4 stores the same id again.
        handler.sendEmptyMessage(4);
    }
}
