/*
 * Shows a page of four tappable rows, each opening its own routed page, and marks each row done
 * from server state. On create and on every restart, init binds the views and initData reads the
 * user id, order id, phone and an operator-success flag from SharedPreferences, then asks
 * UserCurrentStatePresenter for the current state. Both presenter callbacks store their result in
 * a field and post a message to the handler, which either shows the done marks or navigates. The
 * submit button moves on to the next page only once the loaded state shows the required items
 * done.
 */
package com.example.hxx.huifintech.view.period.perfect;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.OperatorCertificationRes;
import com.example.hxx.huifintech.bean.res.PerfectInformationRes;
import com.example.hxx.huifintech.mvp.presenter.OperatorsCertificationPresenter;
import com.example.hxx.huifintech.mvp.presenter.UserCurrentStatePresenter;
import com.example.hxx.huifintech.mvp.viewinf.OperatorsCertificationViewInf;
import com.example.hxx.huifintech.mvp.viewinf.UserCurrentStateViewInf;
import com.example.hxx.huifintech.util.TextUtil;
import com.example.hxx.huifintech.util.ToastUtil;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.util.List;

@Route(path = "/app/UltimatelyActivity")
public class UltimatelyActivity extends UIPageActivity implements OperatorsCertificationViewInf, UserCurrentStateViewInf {

    private RelativeLayout perfectProfilePictureLayout;
    private RelativeLayout essentialInformationLayout;
    private RelativeLayout personContactLayout;
    private RelativeLayout operatorCertificationLayout;

    private UserCurrentStatePresenter userCurrentStatePresenter;
    private OperatorsCertificationPresenter operatorsCertificationPresenter;

    /**
     * Latest completion state from the server; stays null until the first callback, so submit
     * refuses to proceed until then.
     */
    private PerfectInformationRes.DataBean dataBean;

    private String userId;
    private String orderId;
    /**
     * Order id passed in the launching intent; when present it overrides the stored orderId for
     * both the state request and the submit navigation.
     */
    private String intentOrderId;

    private Button eventuallySubmit;
    private TextView haveRealNameTxt;
    private TextView essentialInformationTxt;
    private TextView personContactTxt;
    private TextView operatorCertificationTxt;
    private TextView phoneTxt;

    private final static int USER_DATA = 1;
    private final static int HTML_URL_ACTIVITY = 2;
    private final static int BRAINPOWER_ELECTRICITY_ACTIVITY = 3;

    private String redirectUrl;
    /**
     * True when the operator step has already succeeded, read from SharedPreferences; it lets that
     * step count as done even if the server flag is false.
     */
    private boolean isOperatorSuccess;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case USER_DATA:
                    if (String.valueOf(dataBean.getIsNotNeedMoblieAuth()).equals("0")) {

                    }
                    // Marks are only ever made visible here, never hidden, so a mark shown once
                    // stays until the activity is recreated.
                    if (dataBean.isIdentity()) {
                        haveRealNameTxt.setVisibility(View.VISIBLE);
                    }
                    if (dataBean.isMore()) {
                        essentialInformationTxt.setVisibility(View.VISIBLE);
                    }
                    if (dataBean.isContact()) {
                        personContactTxt.setVisibility(View.VISIBLE);
                    }
                    if (dataBean.isMobile()) {
                        operatorCertificationTxt.setVisibility(View.VISIBLE);
                    }
                    break;
                case HTML_URL_ACTIVITY:
                    ARouter.getInstance()
                            .build("/app/HTMLUrlActivity")
                            .withString("redirectUrl", redirectUrl)
                            .navigation(getContext());
                    break;
                case BRAINPOWER_ELECTRICITY_ACTIVITY:
                    // The intent id wins; otherwise the stored id is used unless it is the
                    // "orderIdNull" default, in which case submit does nothing visible.
                    if (intentOrderId != null) {
                        ARouter.getInstance()
                                .build("/app/BrainpowerElectricityActivity")
                                .withString("courseOrderId", intentOrderId)
                                .navigation(getContext());
                    } else {
                        if (!orderId.equals("orderIdNull")) {
                            ARouter.getInstance()
                                    .build("/app/BrainpowerElectricityActivity")
                                    .withString("courseOrderId", orderId)
                                    .navigation(getContext());
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.perfect_the_information));
        setContentViewItem(R.layout.activity_ultimately);
        init();
    }

    /**
     * Also called from onRestart, so views are re-bound, listeners reattached and the state
     * re-requested each time the user returns from a row's page.
     */
    private void init() {
        phoneTxt = findViewById(R.id.phone_txt);
        //完善头像
        perfectProfilePictureLayout = findViewById(R.id.perfect_profile_picture_layout);
        perfectProfilePictureLayout.setOnClickListener(this);
        //必要信息
        essentialInformationLayout = findViewById(R.id.essential_information_layout);
        essentialInformationLayout.setOnClickListener(this);
        //联系人
        personContactLayout = findViewById(R.id.person_to_contact_layout);
        personContactLayout.setOnClickListener(this);
        //运营商认证
        operatorCertificationLayout = findViewById(R.id.operator_certification_layout);
        operatorCertificationLayout.setOnClickListener(this);

        haveRealNameTxt = findViewById(R.id.have_real_name_txt);
        essentialInformationTxt = findViewById(R.id.essential_information_txt);
        personContactTxt = findViewById(R.id.person_to_contact_txt);
        operatorCertificationTxt = findViewById(R.id.operator_certification_txt);
        eventuallySubmit = findViewById(R.id.eventually_submit);
        eventuallySubmit.setOnClickListener(this);
        // Must run after the views are bound, because initData writes to phoneTxt and the operator
        // row.
        initData();
    }

    private void initData() {
        // Missing keys fall back to the sentinel strings "userNull", "orderIdNull" and
        // "phoneNull", which later code compares against instead of null.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("login", MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "userNull");

        SharedPreferences orderIdSP = getContext().getSharedPreferences("process_piece_orderId", MODE_PRIVATE);
        orderId = orderIdSP.getString("orderId", "orderIdNull");

        SharedPreferences phoneSP = getSharedPreferences("phoneTxt", MODE_PRIVATE);
        String phoneTxtSP = phoneSP.getString("phoneTxt", "phoneNull");
        if (!phoneTxtSP.equals("phoneNull")) {
            phoneTxt.setText(phoneTxtSP);
        }

        SharedPreferences operatorSP = getContext().getSharedPreferences("operator_success", MODE_PRIVATE);
        isOperatorSuccess = operatorSP.getBoolean("operator_success",false);
        if (isOperatorSuccess) {
            // Clearing the listener makes taps on the operator row do nothing; init reattaches it
            // on restart and this line removes it again while the flag is still true.
            operatorCertificationLayout.setOnClickListener(null);
            operatorCertificationTxt.setVisibility(View.VISIBLE);
            ToastUtil.showShort(getContext(), R.string.authentication_success);
        }

        intentOrderId = getIntent().getStringExtra("orderAdapter_orderId");
        //请求个人信息完善状态接口
        if (intentOrderId != null) {
            // Needs userCurrentStatePresenter, which is only assigned in getPresenter; if that has
            // not run before onCreate, this call throws a NullPointerException.
            userCurrentStatePresenter.getUserCurrentStateData(this, userId, intentOrderId);
        } else {
            userCurrentStatePresenter.getUserCurrentStateData(this, userId, orderId);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.perfect_profile_picture_layout:
                //头像界面
                ARouter.getInstance()
                        .build("/app/ShootActivity")
                        .withBoolean("UltimatelyActivity", true)
                        .navigation(getContext());
                break;
            case R.id.essential_information_layout:
                ARouter.getInstance()
                        .build("/app/TwoShootActivity")
                        .withBoolean("UltimatelyActivity", true)
                        .navigation(getContext());
                break;
            case R.id.person_to_contact_layout:
                //紧急联系人
                ARouter.getInstance()
                        .build("/app/ThreeShootActivity")
                        .withBoolean("UltimatelyActivity", true)
                        .navigation(getContext());
                break;
            case R.id.operator_certification_layout:
                // The operator request is sent only if neither the stored flag nor a visible mark
                // shows success; otherwise the user just gets a success toast.
                if (!isOperatorSuccess && operatorCertificationTxt.getVisibility() != View.VISIBLE) {
                    //运营商认证
                    operatorsCertificationPresenter.getOperatorsCertificationData(this, userId, "http://wx.company.example/frontwx/forapp/operate.shtml");
                } else {
                    ToastUtil.showShort(getContext(), R.string.authentication_success);
                }
                break;
            case R.id.eventually_submit:
                //最终提交
                if (dataBean != null && dataBean.isIdentity() && dataBean.isMore() && dataBean.isContact()) {
                    if (operatorCertificationLayout.getVisibility() == View.VISIBLE) {
                        if (dataBean.isMobile() || isOperatorSuccess) {
                            //认证运营商成功
                            handler.sendEmptyMessage(BRAINPOWER_ELECTRICITY_ACTIVITY);
                        }else {
                            // Shown when the operator row is visible and neither the server flag
                            // nor the stored flag reports success.
                            ToastUtil.showShort(getContext(), "请进行运营商认证");
                        }
                    } else {
                        handler.sendEmptyMessage(BRAINPOWER_ELECTRICITY_ACTIVITY);
                    }
                } else {
                    // Also reached when dataBean is still null because the state request has not
                    // returned.
                    ToastUtil.showShort(getContext(), "请完善所有资料");
                }

                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        init();
    }

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        userCurrentStatePresenter = new UserCurrentStatePresenter();
        operatorsCertificationPresenter = new OperatorsCertificationPresenter();
        basePresenterList.add(userCurrentStatePresenter);
        basePresenterList.add(operatorsCertificationPresenter);
        return basePresenterList;
    }

    @Override
    public void setUserCurrentStateViewData(PerfectInformationRes.DataBean results) {
        // A null result is ignored, so the previous dataBean and the marks already shown are kept.
        if (results != null) {
            dataBean = results;
            handler.sendEmptyMessage(USER_DATA);
        }
    }

    @Override
    public void setOperatorsCertificationData(OperatorCertificationRes.DataBean results) {
        // The certification page opens only when the response has a redirect URL that passes
        // TextUtil.noEmpty; otherwise the tap has no visible effect.
        if (results != null && TextUtil.noEmpty(results.getRedirectUrl())) {
            redirectUrl = results.getRedirectUrl();
            handler.sendEmptyMessage(HTML_URL_ACTIVITY);
        }
    }

}
