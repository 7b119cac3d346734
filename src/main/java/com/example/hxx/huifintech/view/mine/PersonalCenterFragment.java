/*
 * Personal center tab: a logged-in user gets balance, profile state, orders and bank cards from
 * four presenters, and a logged-out user sees a login entry. initData reads the login flag and
 * user id from the "login" preferences and starts all four requests. Each callback stores its data
 * and posts a message, and the handler updates the views: 1 for amounts, 2 for status markers, 3
 * for the photo dialog. Taps open the target screen, or the login screen with a flag naming that
 * target. A "refresh.main" broadcast reruns initData.
 */
package com.example.hxx.huifintech.view.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.BaseFragment;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.CardListRes;
import com.example.hxx.huifintech.bean.res.CheckAccountRes;
import com.example.hxx.huifintech.bean.res.OrderRes;
import com.example.hxx.huifintech.bean.res.PerfectInformationRes;
import com.example.hxx.huifintech.mvp.presenter.AccountBalancePresenter;
import com.example.hxx.huifintech.mvp.presenter.BankCardListPresenter;
import com.example.hxx.huifintech.mvp.presenter.OrderListPresenter;
import com.example.hxx.huifintech.mvp.presenter.UserCurrentStatePresenter;
import com.example.hxx.huifintech.mvp.viewinf.AccountBalanceViewInf;
import com.example.hxx.huifintech.mvp.viewinf.BankCardListViewInf;
import com.example.hxx.huifintech.mvp.viewinf.OrderListViewInf;
import com.example.hxx.huifintech.mvp.viewinf.UserCurrentStateViewInf;
import com.example.hxx.huifintech.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.List;

public class PersonalCenterFragment extends BaseFragment implements
        View.OnClickListener, AccountBalanceViewInf, BankCardListViewInf, OrderListViewInf, UserCurrentStateViewInf {

    private TextView phoneTxt;
    private TextView settingTxt;
    private RelativeLayout billLayout;
    private RelativeLayout bankCardLayout;
    private RelativeLayout orderLayout;
    private TextView currentAlsoMoneyTxt;
    private TextView combinationMoneyTxt;
    private TextView availableCreditMoney;

    private OrderListPresenter orderListPresenter;
    private BankCardListPresenter bankCardListPresenter;
    private AccountBalancePresenter accountBalancePresenter;
    private UserCurrentStatePresenter userCurrentStatePresenter;

    /**
     * Read from the "login" preferences in initData and reused by onClick to choose between the
     * target screen and login, so it is only as fresh as the last initData.
     */
    private boolean loggedIn;
    private String userId;
    private Context mContext;
    private TextView register;
    private TextView bankCardStatus;
    /**
     * Boolean kept under "dialog_count" in the preferences of the same name and read on each
     * logged-in initData; when true, the dialog is built and order data is kept for message 3.
     */
    private boolean showPhotoDialog;
    private TextView realNameStatus;
    private AlertDialog dialog;
    private TextView basicInformationStatus;
    /**
     * Holds the last non-empty card list; a null or empty answer leaves it unchanged, so after one
     * non-empty answer the card screen stays reachable.
     */
    private List<CardListRes.DataBean> bankCardList;
    private Window window;
    private View dialogView;
    private List<OrderRes.DataBean.CourseOrderListBean> orderList;
    private RelativeLayout realNameAuthenticationLayout;
    private RelativeLayout basicInformationLayout;
    /**
     * Account figures from the balance presenter; only message 1 reads them.
     */
    private CheckAccountRes.DataBean dataBean;
    private PerfectInformationRes.DataBean informationStateData;
    /**
     * Non-null exactly while the receiver is registered; onStart and onDestroy use it so
     * registration and unregistration each happen once.
     */
    private RefreshBroadcast refreshBroadcast;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Pattern "0.00" always gives two decimals: a quota of 1234.5 shows as
                    // "1234.50" and 0 as "0.00".
                    DecimalFormat df = new DecimalFormat("0.00");
                    phoneTxt.setText(dataBean.getPhone());
                    currentAlsoMoneyTxt.setText(df.format(dataBean.getRepayMoney()));
                    combinationMoneyTxt.setText(df.format(dataBean.getQuota()));
                    availableCreditMoney.setText(df.format(dataBean.getAvailableQuota()));
                    break;

                case 2:
                    // The bank card marker and the real-name marker both follow the identity flag,
                    // while the basic information marker needs both the isMore and isContact
                    // flags.
                    if (informationStateData.isIdentity()) {
                        bankCardStatus.setVisibility(View.VISIBLE);
                    }
                    if (informationStateData.isIdentity()) {
                        realNameStatus.setVisibility(View.VISIBLE);
                    }
                    if (informationStateData.isMore()
                            && informationStateData.isContact()) {
                        basicInformationStatus.setVisibility(View.VISIBLE);
                    }
                    break;

                case 3:
                    // The null and size check guards against an order list never set while the
                    // flag was false.
                    if (orderList != null && orderList.size() > 0) {
                        for (int i = 0; i < orderList.size(); i++) {
                            // Each order whose status, turned into a string, equals "14" shows the
                            // dialog and clears the flag, so several matches repeat these steps.
                            if (String.valueOf(orderList.get(i).getStatus())
                                    .equals("14")) {
                                // dialog, window and dialogView exist only after initDialog().
                                // Message 3 is posted only when showPhotoDialog is true, and that
                                // is exactly when initDialog() ran.
                                dialog.show();
                                dialog.setContentView(dialogView);
                                //设置左右边距
                                window.getDecorView()
                                        .setPadding(
                                                getResources()
                                                        .getDimensionPixelSize(
                                                                R.dimen.dp_20),
                                                0,
                                                getResources()
                                                        .getDimensionPixelSize(
                                                                R.dimen.dp_20),
                                                0);

                                SharedPreferences.Editor editor = mContext
                                        .getSharedPreferences("dialog_count",
                                                Context.MODE_PRIVATE).edit();
                                // clear() wipes the whole "dialog_count" file, so the next
                                // initData reads the default false and neither builds the dialog
                                // nor keeps orders; commit writes synchronously.
                                editor.clear();
                                editor.commit();
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        register = (TextView) view.findViewById(R.id.register);
        register.setOnClickListener(this);

        bankCardStatus = (TextView) view.findViewById(R.id.bank_card_status);
        realNameStatus = (TextView) view.findViewById(R.id.real_name_status);
        basicInformationStatus = (TextView) view.findViewById(R.id.basic_information_status);

        phoneTxt = (TextView) view.findViewById(R.id.number);
        currentAlsoMoneyTxt = (TextView) view.findViewById(R.id.current_also_money);
        combinationMoneyTxt = (TextView) view.findViewById(R.id.combination_money);
        availableCreditMoney = (TextView) view.findViewById(R.id.available_credit_money);

        settingTxt = (TextView) view.findViewById(R.id.setting_txt);
        settingTxt.setOnClickListener(this);

        billLayout = (RelativeLayout) view.findViewById(R.id.bill_layout);
        billLayout.setOnClickListener(this);

        bankCardLayout = (RelativeLayout) view.findViewById(R.id.bank_card_layout);
        bankCardLayout.setOnClickListener(this);

        orderLayout = (RelativeLayout) view.findViewById(R.id.order_layout);
        orderLayout.setOnClickListener(this);

        realNameAuthenticationLayout = (RelativeLayout) view.findViewById(R.id.real_name_authentication_layout);
        realNameAuthenticationLayout.setOnClickListener(this);

        basicInformationLayout = (RelativeLayout) view.findViewById(R.id.basic_information_layout);
        basicInformationLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The id falls back to "userNull" and the login flag to false, so missing preferences
        // count as logged out.
        userId = mContext.getSharedPreferences("login", Context.MODE_PRIVATE).getString("userId", "userNull");
        loggedIn = mContext.getSharedPreferences("login", Context.MODE_PRIVATE).getBoolean("login", false);
        // Logged out only shows the register entry; no requests go out, so figures and lists
        // loaded earlier stay as they are.
        if (loggedIn == false) {
            register.setVisibility(View.VISIBLE);
        } else {
            register.setVisibility(View.GONE);
            showPhotoDialog = mContext.getSharedPreferences("dialog_count", Context.MODE_PRIVATE).getBoolean("dialog_count", false);
            if (showPhotoDialog == true) {
                // Built before the requests start, because the order answer triggers message 3,
                // which uses dialog, window and dialogView.
                initDialog();
            }
            // The four requests start one after another; nothing here orders their answers, and
            // each is handled by its own callback and message.
            orderListPresenter.getOrderListData(getActivity(), userId);
            userCurrentStatePresenter.getUserCurrentStateData(getActivity(), userId, "");
            accountBalancePresenter.getAccountBalanceData(getActivity(), userId);
            bankCardListPresenter.getBankCardListData(getActivity(), userId);
        }
    }

    private void initDialog() {
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.identification_photo_dialog, null);
        // Built but not shown; setCancelable(false) below means back presses and outside taps
        // leave it open, and only the cancel text dismisses it.
        dialog = new AlertDialog.Builder(mContext).create();
        window = dialog.getWindow();
        // Transparent window background, so only the inflated layout's own drawing shows around
        // the content.
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bill_layout:
                // Every entry follows this pattern: logged out opens login with a boolean extra
                // named after the intended screen, and logged in opens that screen.
                if (loggedIn == false) {
                    ARouter.getInstance().build("/app/LoginActivity").withBoolean("BillActivity", true).navigation(mContext);
                } else {
                    ARouter.getInstance().build("/app/BillActivity").navigation(mContext);
                }
                break;

            case R.id.bank_card_layout:
                if (loggedIn == false) {
                    ARouter.getInstance().build("/app/LoginActivity").withBoolean("BankCardActivity", true).navigation(mContext);
                } else {
                    // The card screen opens only after a non-empty card list has arrived;
                    // otherwise a toast tells the user to set up tuition installments first.
                    if (bankCardList != null && bankCardList.size() > 0) {
                        ARouter.getInstance().build("/app/BankCardActivity").navigation(mContext);
                    } else {
                        ToastUtil.showShort(mContext,"您还没有进行学费分期，请先去进行学费分期");
                    }
                }
                break;

            case R.id.order_layout:
                if (loggedIn == false) {
                    ARouter.getInstance().build("/app/LoginActivity").withBoolean("OrderActivity", true).navigation(mContext);
                } else {
                    ARouter.getInstance().build("/app/OrderActivity").navigation(mContext);
                }
                break;

            case R.id.setting_txt:
                if (loggedIn == false) {
                    ARouter.getInstance().build("/app/LoginActivity").withBoolean("SettingActivity", true).navigation(mContext);
                } else {
                    ARouter.getInstance().build("/app/SettingActivity").navigation(mContext);
                }
                break;

            case R.id.register:
                // The register text shows only when logged out, and this check makes a tap that
                // arrives after login do nothing.
                if (loggedIn == false) {
                    ARouter.getInstance().build("/app/LoginActivity").withBoolean("personalCenter", true).navigation(mContext);
                }
                break;

            case R.id.basic_information_layout:
                if (loggedIn == false) {
                    ARouter.getInstance().build("/app/LoginActivity").withBoolean("BasicInformationActivity", true).navigation(mContext);
                } else {
                    ARouter.getInstance().build("/app/BasicInformationActivity").navigation(mContext);
                }
                break;

            case R.id.real_name_authentication_layout:
                if (loggedIn == false) {
                    ARouter.getInstance().build("/app/LoginActivity").withBoolean("RealNameActivity", true).navigation(mContext);
                } else {
                    ARouter.getInstance().build("/app/RealNameActivity").navigation(mContext);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        // Listens for the "refresh.main" broadcast that BasicInformationActivity sends when it is
        // left. One receiver serves every start, also while the tab is stopped, until onDestroy.
        super.onStart();
        if (refreshBroadcast != null) {
            return;
        }

        //自定义一个广播接收的类
        refreshBroadcast = new RefreshBroadcast();
        // 参数为Intent的Action
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh.main");
        // 注册广播
        mContext.registerReceiver(refreshBroadcast, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Unregisters only if onStart registered, and nulls the field so a later start of the same
        // fragment registers again.
        if (refreshBroadcast != null) {
            mContext.unregisterReceiver(refreshBroadcast);
            refreshBroadcast = null;
        }
        super.onDestroy();
    }

    //刷新广播
    class RefreshBroadcast extends BroadcastReceiver {
        /**
         * A receiver registered without a handler runs on the main thread, so initData can touch
         * views here; it rereads login state and refetches everything.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 刷新数据
            initData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is set here and used by initData, initDialog, onClick and the receiver
        // registration, so all of them need the fragment attached.
        this.mContext = context;
    }

    @Override
    public List<BasePresenter> getPresenter() {
        // Creates the four presenters that initData calls, so this must run before initData; all
        // four are added to the superclass list.
        super.getPresenter();
        userCurrentStatePresenter = new UserCurrentStatePresenter();
        orderListPresenter = new OrderListPresenter();
        bankCardListPresenter = new BankCardListPresenter();
        accountBalancePresenter = new AccountBalancePresenter();
        basePresenterList.add(userCurrentStatePresenter);
        basePresenterList.add(orderListPresenter);
        basePresenterList.add(bankCardListPresenter);
        basePresenterList.add(accountBalancePresenter);
        return basePresenterList;
    }

    @Override
    public void setUserCurrentStateViewData(PerfectInformationRes.DataBean dataBean) {
        // A null state is dropped and the old markers stay; otherwise message 2 updates them.
        if (dataBean != null) {
            this.informationStateData = dataBean;
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void setOrderListData(List<OrderRes.DataBean.CourseOrderListBean> dataList) {
        // Orders are kept only while the photo dialog is pending; a null or empty list, or a false
        // flag, posts nothing.
        if (dataList != null && dataList.size() > 0 ) {
            if (showPhotoDialog == true) {
                this.orderList = dataList;
                handler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    public void setBankCardListData(List<CardListRes.DataBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            this.bankCardList = dataList;
        }
    }

    @Override
    public void setAccountBalanceData(CheckAccountRes.DataBean dataBean) {
        // A null answer keeps the old figures; otherwise message 1 fills in the phone and the
        // three amounts.
        if (dataBean != null) {
            this.dataBean = dataBean;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.personal_center;
    }

    @Override
    public void setNoOrderListData() {

    }
}
