/*
 * Shows one instalment bill of a course order and lets the user repay it with a payment password.
 * initData picks one of four loads from intent extras: an in-repayment list indexed by two
 * position strings, a pending or a paid bill detail, or an early-settlement quote. Every presenter
 * callback only stores its result in a field and posts a numbered message, and the handler fills
 * the views. Repaying chains calls in a fixed order: a password-set check, keypad entry hashed by
 * getMD5, verification, then a settlement or single-instalment repayment request whose outcome
 * opens a status page.
 */
package com.example.hxx.huifintech.view.mine.bill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.BillDetailsRes;
import com.example.hxx.huifintech.bean.res.EarlySettlementRes;
import com.example.hxx.huifintech.bean.res.NowadaysRes;
import com.example.hxx.huifintech.bean.res.PaymentVerificationRes;
import com.example.hxx.huifintech.bean.res.RepaymentPeriodsRes;
import com.example.hxx.huifintech.bean.res.VerifyPaymentRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.presenter.AmountAlsoPresenter;
import com.example.hxx.huifintech.mvp.presenter.BillDetailsPresenter;
import com.example.hxx.huifintech.mvp.presenter.BillInReimbursementPresenter;
import com.example.hxx.huifintech.mvp.presenter.PaymentCodePresenter;
import com.example.hxx.huifintech.mvp.presenter.RepaymentPresenter;
import com.example.hxx.huifintech.mvp.viewinf.AmountAlsoViewInf;
import com.example.hxx.huifintech.mvp.viewinf.BillDetailsViewInf;
import com.example.hxx.huifintech.mvp.viewinf.BillInReimbursementViewInf;
import com.example.hxx.huifintech.mvp.viewinf.PaymentCodeViewInf;
import com.example.hxx.huifintech.mvp.viewinf.RepaymentViewInf;
import com.example.hxx.huifintech.util.OnPasswordInputFinish;
import com.example.hxx.huifintech.util.PasswordView;
import com.example.hxx.huifintech.util.TextUtil;
import com.example.hxx.huifintech.util.ToastUtil;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 账单详情界面
 */
@Route(path = "/app/BillDetailsActivity")
public class BillDetailsActivity extends UIPageActivity implements BillInReimbursementViewInf,BillDetailsViewInf,PaymentCodeViewInf,AmountAlsoViewInf,RepaymentViewInf {

    /**
     * Flags read from intent extras in initData, which tests StayStillBill first, then
     * BillHasAlsoBill, then early_settlement, so only the first true flag decides what is loaded.
     */
    private boolean hasAlsoBillBoolean;
    private boolean stayStillBillBoolean;
    /**
     * Also read after password verification: when true, message 11 repays the whole order instead
     * of calling confirmBorrow.
     */
    private boolean earlySettlementBoolean;

    private RelativeLayout daysOverdueLayout;
    private ImageView stateImg;
    private TextView monthTxt;
    private TextView repaymentTxt;
    private TextView capitalSumTxt;
    private TextView serviceChargeTxt;
    private TextView overdueCommissionTxt;
    private Button billBtn;
    private LinearLayout layout;
    private PasswordView pwdView;
    private TextView amountTypeTxt;
    private TextView currentStateTxt;
    private Button immediateRepaymentBtn;
    private TextView lastRepaymentDate;
    private TextView lastRepaymentDateTxt;
    private TextView daysOverdueTxt;
    private TextView repaymentPeriodTxt;

    /**
     * Index strings from the intent: strMposition selects an order in list and strPosition an
     * instalment inside that order's stagesBillList. Both must be non-empty before message 1 or
     * confirmBorrow touch list.
     */
    private String strPosition;
    private String strMposition;
    /**
     * Order id from the courseOrderId extra, sent with the bill detail request and with the
     * whole-order repayment in message 11.
     */
    private String orderId;

    private LinearLayout dayLayout;
    private RelativeLayout allServiceLayout;
    private RelativeLayout monthLayout;
    private TextView allService;

    //presenter
    private BillInReimbursementPresenter billInReimbursementPresenter;
    private BillDetailsPresenter billDetailsPresenter;
    private PaymentCodePresenter paymentCodePresenter;
    private RepaymentPresenter repaymentPresenter;
    private AmountAlsoPresenter amountAlsoPresenter;
    //url
    private String agreementUrl;
    //userId
    private String userId;

    /**
     * Normally only one of these is filled, matching the load initData started; confirmBorrow
     * tries list first and falls back to stayStillBillData, never to hasAlsoBillData.
     */
    private List<NowadaysRes.DataBean.BillListBean> list;
    private BillDetailsRes.DataBean stayStillBillData;
    private BillDetailsRes.DataBean hasAlsoBillData;
    /**
     * Early-settlement amounts stored by setAmountAlsoData and shown by message 8.
     */
    private EarlySettlementRes.DataBean repaymentpenaltyData;

    //提示信息
    private String keyBoardMessage;
    /**
     * Last repayment failure text, set by setRepaymentFailureData and forwarded to the status page
     * by message 7; keyBoardMessage plays the same role for password errors shown by message 9.
     */
    private String message;
    /**
     * Built without a Looper argument, so it binds to the thread creating the activity and every
     * message runs there. Codes: 1, 2, 3 and 8 render data; 4, 5, 9, 13 and 14 move between
     * keypad, bill view and password pages; 10, 11 and 12 send requests; 6 and 7 report the
     * repayment result.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Renders the instalment at list[mPosition].stagesBillList[position]; nothing
                // happens if either index string is empty.
                case 1:
                    if (TextUtil.noEmpty(strPosition)&&TextUtil.noEmpty(strMposition)) {
                        int position = Integer.valueOf(strPosition);
                        int mPosition = Integer.valueOf(strMposition);
                        DecimalFormat df = new DecimalFormat("0.00");
                        //计算逾期天数
                        daysOverdue(mPosition,position);
                        // isOverdue is compared through String.valueOf, so a value that prints as
                        // "1" shows the overdue stamp; any other value leaves the stamp as the
                        // layout set it.
                        if (String.valueOf(list.get(mPosition).getStagesBillList().get(position).getIsOverdue()).equals("1")) {
                            stateImg.setVisibility(View.VISIBLE);
                        }

                        // repaymentDay is read as yyyy-MM-dd, the pattern daysOverdue parses, so
                        // split("-") yields the year at [0] and the month at [1], joined with the
                        // year and month characters.
                        monthTxt.setText(list.get(mPosition).getStagesBillList().get(position).getRepaymentDay().split("-")[0] + "年"
                                + list.get(mPosition).getStagesBillList().get(position).getRepaymentDay().split("-")[1] + "月");
                        // Current stage over total stages, so stage 3 of 12 reads "3/12期".
                        currentStateTxt.setText(list.get(mPosition).getStagesBillList().get(position).getRepaymentStages() +
                                "/" + list.get(mPosition).getStagesCount() + "期");
                        repaymentTxt.setText(df.format(list.get(mPosition).getStagesBillList().get(position).getRepaymentAmount()));
                        // capitalMoney is a string and is parsed to double first, unlike the other
                        // amounts; the "0.00" pattern always gives two decimals, so 1200.5 shows
                        // as 1200.50.
                        capitalSumTxt.setText(df.format(Double.parseDouble(list.get(mPosition).getStagesBillList().get(position).getCapitalMoney())));
                        serviceChargeTxt.setText(df.format(list.get(mPosition).getStagesBillList().get(position).getServiceFee()));
                        overdueCommissionTxt.setText(df.format(list.get(mPosition).getStagesBillList().get(position).getLateFee()));
                        lastRepaymentDateTxt.setText(list.get(mPosition).getStagesBillList().get(position).getRepaymentDay());
                        repaymentPeriodTxt.setText("第" + list.get(mPosition).getStagesBillList().get(position).getRepaymentStages() + "期");
                    }
                    break;
                // Pending bill (status "1"): shows the repay button and reads only the first
                // stagesBillList entry, which setBillDetailsData has already checked exists.
                case 2:
                    // agreementUrl is replaced only by a non-empty elecSignUrl; otherwise it keeps
                    // its earlier value.
                    if (TextUtil.noEmpty(stayStillBillData.getElecSignUrl())){
                        agreementUrl = stayStillBillData.getElecSignUrl();
                    }
                    DecimalFormat unpaidFormat = new DecimalFormat("0.00");
                    immediateRepaymentBtn.setVisibility(View.VISIBLE);
                    // Position -1 makes daysOverdue read stayStillBillData; the first argument is
                    // ignored on that branch.
                    daysOverdue(-1,-1);
                    if (String.valueOf(stayStillBillData.getStagesBillList().get(0).getIsOverdue()).equals("1"))
                        stateImg.setVisibility(View.VISIBLE);
                    amountTypeTxt.setText("待还金额（元）");
                    monthTxt.setText(stayStillBillData.getStagesBillList().get(0).getRepaymentDay().split("-")[0] + "年"
                            + stayStillBillData.getStagesBillList().get(0).getRepaymentDay().split("-")[1] + "月");
                    currentStateTxt.setText(stayStillBillData.getStagesBillList().get(0).getRepaymentStages()+ "/" +
                            stayStillBillData.getStagesCount() + "期");
                    repaymentTxt.setText(unpaidFormat.format(stayStillBillData.getStagesBillList().get(0).getRepaymentAmount()));
                    capitalSumTxt.setText(unpaidFormat.format(Double.parseDouble(stayStillBillData.getStagesBillList().get(0).getCapitalMoney())));
                    serviceChargeTxt.setText(unpaidFormat.format(stayStillBillData.getStagesBillList().get(0).getServiceFee()));
                    overdueCommissionTxt.setText(unpaidFormat.format(stayStillBillData.getStagesBillList().get(0).getLateFee()));
                    lastRepaymentDateTxt.setText(stayStillBillData.getStagesBillList().get(0).getRepaymentDay());
                    repaymentPeriodTxt.setText("第" +stayStillBillData.getStagesBillList().get(0).getRepaymentStages() + "期");
                    break;
                // Paid bill (status "2"): hides the repay button, overdue stamp and overdue-days
                // row, and relabels the amount and the date row.
                case 3:
                    if (TextUtil.noEmpty(hasAlsoBillData.getElecSignUrl())){
                        agreementUrl = hasAlsoBillData.getElecSignUrl();
                    }
                    DecimalFormat paidFormat = new DecimalFormat("0.00");
                    immediateRepaymentBtn.setVisibility(View.GONE);
                    stateImg.setVisibility(View.GONE);
                    daysOverdueLayout.setVisibility(View.GONE);
                    // The day count is still computed from hasAlsoBillData (selected by -2) even
                    // though its row was just hidden.
                    daysOverdue(-2,-2);
                    amountTypeTxt.setText("还款金额（元）");
                    lastRepaymentDate.setText("还款日");
                    monthTxt.setText(hasAlsoBillData.getStagesBillList().get(0).getRepaymentDay().split("-")[0] + "年"
                            + hasAlsoBillData.getStagesBillList().get(0).getRepaymentDay().split("-")[1] + "月");
                    currentStateTxt.setText(hasAlsoBillData.getStagesBillList().get(0).getRepaymentStages()+ "/" +
                            hasAlsoBillData.getStagesCount() + "期");
                    repaymentTxt.setText(paidFormat.format(hasAlsoBillData.getStagesBillList().get(0).getRepaymentAmount()));
                    capitalSumTxt.setText(paidFormat.format(Double.parseDouble(hasAlsoBillData.getStagesBillList().get(0).getCapitalMoney())));
                    serviceChargeTxt.setText(paidFormat.format(hasAlsoBillData.getStagesBillList().get(0).getServiceFee()));
                    overdueCommissionTxt.setText(paidFormat.format(hasAlsoBillData.getStagesBillList().get(0).getLateFee()));
                    lastRepaymentDateTxt.setText(hasAlsoBillData.getStagesBillList().get(0).getRepaymentDay());
                    repaymentPeriodTxt.setText("第" + hasAlsoBillData.getStagesBillList().get(0).getRepaymentStages() + "期");
                    break;
                // No payment password exists yet, so the set-password page opens instead of the
                // keypad.
                case 4:
                    ARouter.getInstance().build("/app/SetPaymentPasswordActivity").navigation(getContext());
                    break;
                case 5:
                    // Clears earlier digits so each attempt starts empty, then swaps the bill
                    // layout for the keypad.
                    pwdView.clearAway();
                    pwdView.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                    break;
                // Success: toast, restore the bill layout, and open the status page with
                // "succeed".
                case 6:
                    ToastUtil.showShort(getContext(),"还款成功");
                    pwdView.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    ARouter.getInstance().build("/app/PaymentStatusActivity").withString("message","succeed").navigation(getContext());
                    break;
                case 7:
                    pwdView.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    // Opened only for non-empty text; setRepaymentFailureData already filters
                    // empty messages before posting 7.
                    if (TextUtil.noEmpty(message))
                        ARouter.getInstance().build("/app/PaymentStatusActivity").withString("message",message).navigation(getContext());
                    break;
                // Early settlement: replaces the day and month rows with the allService row and
                // reuses the amount TextViews for total, native, paid and over money, with the
                // repayment fee in allService.
                case 8:
                    allServiceLayout.setVisibility(View.VISIBLE);
                    dayLayout.setVisibility(View.GONE);
                    monthLayout.setVisibility(View.GONE);
                    DecimalFormat settlementFormat = new DecimalFormat("0.00");
                    repaymentTxt.setText(settlementFormat.format(repaymentpenaltyData.getTotalMoney()));
                    capitalSumTxt.setText(settlementFormat.format(repaymentpenaltyData.getNativeMoney()));
                    serviceChargeTxt.setText(settlementFormat.format(repaymentpenaltyData.getPaidMoney()));
                    overdueCommissionTxt.setText(settlementFormat.format(repaymentpenaltyData.getOverMoney()));
                    allService.setText(settlementFormat.format(repaymentpenaltyData.getRepaymentFee()));
                    break;
                // Password rejected: closes the keypad and toasts the text from
                // setPaymentCodeErrorData.
                case 9:
                    pwdView.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    ToastUtil.showShort(getContext(),keyBoardMessage);
                    break;
                // Sends the hashed password packed by initKeyBoard for verification against
                // userId.
                case 10:
                    Bundle data = msg.getData();
                    String pass = data.getString("pass");
                    paymentCodePresenter.getPaymentCodeVerifyData((Activity) getContext(),userId, pass);
                    break;
                case 11:
                    // Whole-order repayment: URL under code 10027, the field orderId and empty
                    // periods, so no single instalment is named.
                    repaymentPresenter.getSettlementRepaymentData((Activity) getContext(), Urls.getUrlByCode().get("10027"),orderId, "","");
                    break;
                case 12:
                    Bundle repaymentData = msg.getData();
                    String url = repaymentData.getString("url");
                    // This local orderId shadows the field, so the request uses the order id
                    // chosen in confirmBorrow and the field stays as read from the intent.
                    String orderId = repaymentData.getString("orderId");
                    String periods = repaymentData.getString("periods");
                    repaymentPresenter.getSettlementRepaymentData((Activity) getContext(), url,orderId, "",periods);
                    break;
                // Keypad cancelled: back to the bill layout with no request sent.
                case 13:
                    pwdView.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    break;
                // Forgot password: opens the authentication page.
                case 14:
                    ARouter.getInstance().build("/app/AuthenticationActivity").navigation(getContext());
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Page name and content view are set before init, because init looks up every view inside
        // activity_bill_details.
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.bill_details));
        setContentViewItem(R.layout.activity_bill_details);
        init();
    }

    /**
     * Binds views and registers this activity as click listener for the repay and bill buttons,
     * then calls initData last, since initKeyBoard there needs pwdView already bound.
     */
    private void init(){
        dayLayout = (LinearLayout) findViewById(R.id.day_layout);
        allServiceLayout = (RelativeLayout) findViewById(R.id.all_service_layout);
        allService = (TextView) findViewById(R.id.all_service);
        monthLayout = (RelativeLayout) findViewById(R.id.month_layout);

        stateImg = ((ImageView) findViewById(R.id.state_img));
        daysOverdueLayout = ((RelativeLayout) findViewById(R.id.days_overdue_layout));
        monthTxt = (TextView) findViewById(R.id.month_txt);
        layout = (LinearLayout) findViewById(R.id.layout);
        pwdView = (PasswordView) findViewById(R.id.pwd_view);
        amountTypeTxt = (TextView) findViewById(R.id.amount_type_txt);
        currentStateTxt = (TextView) findViewById(R.id.current_state_txt);
        repaymentTxt = (TextView) findViewById(R.id.repayment_txt);
        immediateRepaymentBtn = ((Button) findViewById(R.id.immediate_repayment_btn));
        immediateRepaymentBtn.setOnClickListener(this);
        capitalSumTxt = (TextView) findViewById(R.id.capital_sum_txt);
        serviceChargeTxt = (TextView) findViewById(R.id.service_charge_txt);
        overdueCommissionTxt = (TextView) findViewById(R.id.overdue_commission_txt);
        lastRepaymentDate = ((TextView) findViewById(R.id.last_repayment_date));
        lastRepaymentDateTxt = ((TextView) findViewById(R.id.last_repayment_date_txt));
        daysOverdueTxt = ((TextView) findViewById(R.id.days_overdue_txt));
        repaymentPeriodTxt = ((TextView) findViewById(R.id.repayment_period_txt));

        billBtn = (Button) findViewById(R.id.bill_btn);
        billBtn.setOnClickListener(this);
        initData();
    }

    private void initData(){
        // userId comes from the "login" preferences and falls back to the literal "userNull"; it
        // is passed to every request without further checks.
        SharedPreferences preferences = getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        userId = preferences.getString("userId","userNull");
        initKeyBoard();
        Intent intent = getIntent();
        stayStillBillBoolean = intent.getBooleanExtra("StayStillBill",false);
        hasAlsoBillBoolean = intent.getBooleanExtra("BillHasAlsoBill",false);
        earlySettlementBoolean = intent.getBooleanExtra("early_settlement",false);
        strPosition = intent.getStringExtra("position");
        strMposition = intent.getStringExtra("mPosition");
        orderId = intent.getStringExtra("courseOrderId");
            // Bill detail status "1" loads a pending bill and "2" a paid one; setBillDetailsData
            // receives the same status back to pick the field and message.
            if (stayStillBillBoolean){
                billDetailsPresenter.getBillDetailsData(this, orderId,"1",userId);
            }else if (hasAlsoBillBoolean){
                billDetailsPresenter.getBillDetailsData(this, orderId,"2",userId);
            }else if (earlySettlementBoolean){
                amountAlsoData();
            }else {
                // Default path: loads the in-repayment list with "1"; message 1 then picks one
                // instalment by the position strings.
                billInReimbursementPresenter.getBillInReimbursementData(this, "1", userId);
            }

    }

    /**
     * Repay starts the password-set check, whose result arrives in setPaymentCodeWhetherData; the
     * bill button opens the bill list and finishes this page so it is not left behind it.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.immediate_repayment_btn) {
            paymentCodePresenter.getPaymentCodeWhetherData(this, userId);
        } else if (i == R.id.bill_btn) {
            ARouter.getInstance().build("/app/BillActivity").navigation(getContext());
            finish();
        }
    }

    /**
     * Writes whole days past the repayment day into daysOverdueTxt. position -1 reads
     * stayStillBillData, -2 hasAlsoBillData, any other value
     * list[mPosition].stagesBillList[position].
     */
    private void daysOverdue(int mPosition, int position) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        // Today is formatted and parsed again so it becomes midnight, matching the parsed
        // repayment day, and the difference is a multiple of whole days.
        String today = df.format(new Date());// new Date()为获取当前系统时间
        try {
            Date repaymentDate = null;
            if (position == -1) {
                repaymentDate = df.parse(stayStillBillData.getStagesBillList().get(0).getRepaymentDay());
            } else if (position == -2) {
                repaymentDate = df.parse(hasAlsoBillData.getStagesBillList().get(0).getRepaymentDay());
            } else {
                repaymentDate = df.parse(list.get(mPosition).getStagesBillList().get(position).getRepaymentDay());
            }
            Date todayDate = df.parse(today);
            // A future repayment day shows 0; the same day also gives 0 through the else branch,
            // since diff is 0.
            if (repaymentDate.getTime() > todayDate.getTime()) {
                daysOverdueTxt.setText("0天");
            } else {
                long diff = todayDate.getTime() - repaymentDate.getTime();    //这样得到的差值是毫秒数
                // A repayment day three days back gives 259200000 ms / 86400000 = 3, shown as
                // "3天"; integer division drops any partial day.
                long days = diff / (1000 * 60 * 60 * 24);
                daysOverdueTxt.setText(days + "天");
            }
        } catch (ParseException e) {
            // A parse failure is only logged, so daysOverdueTxt keeps whatever it showed before.
            e.printStackTrace();
        }
    }
    /**
     * 初始化密码键盘
     */
    private void initKeyBoard(){
        // When all digits are typed: show loading, hash the entry with getMD5 and post it as
        // message 10 under the "pass" key, so the request starts from the handler.
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                loadStart();
                String pass = getMD5(pwdView.getStrPassword());
                Message ms = Message.obtain();
                Bundle bd = new Bundle();
                bd.putString("pass", pass);
                ms.setData(bd);
                ms.what = 10;
                handler.sendMessage(ms);
            }
        });

        // Cancel icon maps to message 13, which closes the keypad without a request.
        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(13);
            }
        });
        //忘记密码
        pwdView.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(14);
            }
        });
    }

    /**
     * Builds the repayment request for a single instalment and posts it as message 12. The URL is
     * looked up under 10025 when isOverdue prints as "1" and 10026 when it prints as "0"; for any
     * other value url stays null and the message is still sent. Nothing is sent when neither list
     * nor stayStillBillData holds an instalment.
     */
    private void confirmBorrow(){
        if (list!=null && list.size()>0){
            if (TextUtil.noEmpty(strPosition)&&TextUtil.noEmpty(strMposition)) {
                int position = Integer.valueOf(strPosition);
                int mPosition = Integer.valueOf(strMposition);
                if (TextUtil.noEmpty(String.valueOf(list.get(mPosition).getStagesBillList().get(position).getIsOverdue()))&&String.valueOf(list.get(mPosition).getStagesBillList().get(position).getIsOverdue()).length()>0) {
                    String  url = null;
                    if (String.valueOf(list.get(mPosition).getStagesBillList().get(position).getIsOverdue()).equals("1"))
                        url = Urls.getUrlByCode().get("10025");
                    else if (String.valueOf(list.get(mPosition).getStagesBillList().get(position).getIsOverdue()).equals("0"))
                        url = Urls.getUrlByCode().get("10026");
                    // Order id and stage come from the selected list entry, not from the intent's
                    // courseOrderId.
                    String orderId = list.get(mPosition).getCourseOrderId();
                    // periods is the stage number as text, e.g. stage 3 sends "3".
                    String periods = String.valueOf(list.get(mPosition).getStagesBillList().get(position).getRepaymentStages());
                    Message message=Message.obtain();
                    Bundle data = new Bundle();
                    data.putString("url", url);
                    data.putString("orderId", orderId);
                    data.putString("periods", periods);
                    message.setData(data);
                    message.what = 12;
                    handler.sendMessage(message);
                }
            }
        }else if (stayStillBillData!=null && stayStillBillData.getStagesBillList().size()>0){
            // Same request built from the first instalment of the pending bill when no list was
            // loaded.
            if (TextUtil.noEmpty(String.valueOf(stayStillBillData.getStagesBillList().get(0).getIsOverdue()))&&String.valueOf(stayStillBillData.getStagesBillList().get(0).getIsOverdue()).length()>0) {
                String  url = null;
                if (String.valueOf(stayStillBillData.getStagesBillList().get(0).getIsOverdue()).equals("1"))
                    url = Urls.getUrlByCode().get("10025");
                else if (String.valueOf(stayStillBillData.getStagesBillList().get(0).getIsOverdue()).equals("0"))
                    url = Urls.getUrlByCode().get("10026");
                String orderId = stayStillBillData.getCourseOrderId();
                String periods = String.valueOf(stayStillBillData.getStagesBillList().get(0).getRepaymentStages());
                Message message=Message.obtain();
                Bundle data = new Bundle();
                data.putString("url", url);
                data.putString("orderId", orderId);
                data.putString("periods", periods);
                message.setData(data);
                message.what = 12;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters, or an empty string if MD5
     * or UTF-8 is unavailable.
     */
    public String getMD5(String password) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(password.getBytes("UTF-8"));
            byte[] m = md5.digest();//计算摘要
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < m.length; i++) {
                // toHexString drops leading zeros, so a byte 0x0A gives "a" and is padded to "0a";
                // the & 0xFF keeps negative bytes from widening to eight hex digits.
                if (Integer.toHexString(m[i] & 0xFF).length() == 1) {
                    stringBuffer.append("0");
                    stringBuffer.append(Integer.toHexString(m[i] & 0xFF));
                } else {
                    stringBuffer.append(Integer.toHexString(m[i] & 0xFF));
                }
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Requests the early-settlement quote for the planId extra, with an empty first argument; the
     * result arrives in setAmountAlsoData.
     */
    private void amountAlsoData(){
        String planId = getIntent().getStringExtra("planId");
        amountAlsoPresenter.getAmountAlsoData(this, "", planId);
    }

    /**
     * The only place the presenter fields are assigned, each also added to the inherited
     * basePresenterList; initData calls these presenters, so it relies on this having run first.
     */
    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        billInReimbursementPresenter = new BillInReimbursementPresenter();
        billDetailsPresenter = new BillDetailsPresenter();
        paymentCodePresenter = new PaymentCodePresenter();
        repaymentPresenter = new RepaymentPresenter();
        amountAlsoPresenter = new AmountAlsoPresenter();

        basePresenterList.add(billInReimbursementPresenter);
        basePresenterList.add(billDetailsPresenter);
        basePresenterList.add(paymentCodePresenter);
        basePresenterList.add(amountAlsoPresenter);
        basePresenterList.add(repaymentPresenter);
        return basePresenterList;
    }

    @Override
    public void setBillInReimbursementData(List<NowadaysRes.DataBean.BillListBean> list) {
        // A null or empty list is ignored, so the page keeps its layout defaults and list stays
        // null.
        if (list!=null && list.size()>0) {
            this.list = list;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void setNoBillInReimbursementData() {
    }

    @Override
    public void setBillDetailsData(BillDetailsRes.DataBean data, String billStatus) {
        if (data!=null && data.getStagesBillList()!=null && data.getStagesBillList().size()>0){
            // Status values other than "1" and "2" store nothing and render nothing.
            if (billStatus.equals("2")) {
                hasAlsoBillData = data;
                handler.sendEmptyMessage(3);
            }else if (billStatus.equals("1")){
                stayStillBillData = data;
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void setNoBillDetailsData() {

    }

    @Override
    public void setPaymentCodeWhetherData(VerifyPaymentRes res) {
        if (res != null) {
            // isPwdNull false means a password exists and the keypad opens (5); true sends the
            // user to set one (4). A null res does nothing.
            boolean pwdBoolean = res.getData().isIsPwdNull();
            if (!pwdBoolean){
                handler.sendEmptyMessage(5);
            }else {
                handler.sendEmptyMessage(4);
            }
        }
    }

    @Override
    public void setPaymentCodeVerifyData(PaymentVerificationRes res) {
        // Any non-null result counts as verified; early settlement repays the whole order,
        // otherwise confirmBorrow picks one instalment.
        if (res!=null) {
            if (earlySettlementBoolean) {
                handler.sendEmptyMessage(11);
            }else
                confirmBorrow();
        }
    }

    @Override
    public void setPaymentCodeErrorData(String message) {
        if (TextUtil.noEmpty(message)){
            keyBoardMessage = message;
            handler.sendEmptyMessage(9);
        }
    }

    @Override
    public void setRepaymentData(RepaymentPeriodsRes data) {
        // Any non-null result is treated as success and handled by message 6.
        if (data != null){
            handler.sendEmptyMessage(6);
        }
    }

    @Override
    public void setRepaymentFailureData(String message) {
        if (TextUtil.noEmpty(message)){
            this.message = message;
            handler.sendEmptyMessage(7);
        }
    }

    @Override
    public void setAmountAlsoData(EarlySettlementRes.DataBean data) {
        // A null quote is ignored, leaving the normal bill rows visible.
        if (data != null){
            repaymentpenaltyData = data;
            handler.sendEmptyMessage(8);
        }
    }
}
