/*
 * Shows the tuition-fee tab: a scan icon, a search bar, an apply icon that leads to login, an
 * apply-flow prompt, and a quit icon that appears once the boolean "login" preference is true.
 * Clicks open other screens through ARouter paths. The scan icon opens a capture screen with
 * request code 11002, and onActivityResult sends the scanned text to the loan application page, or
 * to login when logged out. Logout passes each stored preference name to CleanDataUtil, broadcasts
 * "refresh.main" and swaps the icons. A receiver registered in onStart listens for that action and
 * reruns initData, so other screens can make this tab re-read the login state.
 */
package com.example.hxx.huifintech.view.period;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.BaseFragment;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.util.CleanDataUtil;
import com.example.hxx.huifintech.util.ToastUtil;

import java.util.List;

public class TuitionFeeFragment extends BaseFragment implements View.OnClickListener{
    private ImageView sweepQrcode;
    private RelativeLayout searchLayout;
    private ImageView iApply,quit;
    private TextView applyPrompt;


    /**
     * Set in onAttach. initData, onStart, onDestroy and most navigation calls use it without a
     * null check, so they rely on attachment having happened first.
     */
    private Context mContext;
    /**
     * Non-null exactly while a receiver is registered. onStart uses it to avoid registering twice,
     * and onDestroy clears it after unregistering.
     */
    private RefreshBroadcast refreshBroadcast;
    @Override
    public int getContentViewLayoutID() {
        return R.layout.tuition_fee;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        sweepQrcode = (ImageView)view.findViewById(R.id.sweep_qrcode);
        sweepQrcode.setOnClickListener(this);
        searchLayout = (RelativeLayout)view.findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(this);
        iApply = (ImageView)view.findViewById(R.id.i_apply);
        iApply.setOnClickListener(this);
        applyPrompt = (TextView)view.findViewById(R.id.apply_prompt);
        applyPrompt.setOnClickListener(this);
        quit = (ImageView)view.findViewById(R.id.quit);
        quit.setOnClickListener(this);
    }

    /**更新登录状态*/
    @Override
    protected void initData() {
        // Reads the "login" key from the "login" preference file, defaulting to false when the key
        // is absent. Only the logged-in case changes views. When it is false, the icons keep
        // whatever visibility they already have, which is why logout sets them itself.
        SharedPreferences shared = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
        boolean login = shared.getBoolean("login",false);
        if(login){
            iApply.setVisibility(View.GONE);
            quit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public List<BasePresenter> getPresenter() {

        return null;
    }

    private void startQrCode() {
        // Started through the hosting activity with request code 11002. onActivityResult below
        // acts only on that same code, so the two values must stay equal.
        ARouter.getInstance().build("/app/CaptureActivity").navigation(getActivity(),11002);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sweep_qrcode://扫码
                startQrCode();
                break;
            case R.id.search_layout: //搜索
                ARouter.getInstance().build("/app/SearchActivity").navigation(mContext);
                break;
            case R.id.i_apply: //我要申请
                ARouter.getInstance().build("/app/LoginActivity").withBoolean("tuitionFee",true).navigation(mContext);
                break;
            case R.id.apply_prompt: //申请流程提示
                ARouter.getInstance().build("/app/HuiFinTechFlowActivity").navigation(mContext);
                break;
            case R.id.quit: //退出
                // setCancelable(false) means the back key and outside taps do not close the
                // dialog; only the two buttons do. setContentView is called after show(), because
                // an AlertDialog installs its own content when it is first shown. The 20dp side
                // padding is then set on the decor view.
                View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog, null);
                final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                TextView title = (TextView) dialogView.findViewById(R.id.title_main_heading);
                TextView cancel = (TextView) dialogView.findViewById(R.id.cancel_btn);
                TextView confirm = (TextView) dialogView.findViewById(R.id.confirm_btn);
                title.setText("您确定要退出吗");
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
                        // Logout clears every stored per-user entry, then swaps the icons back by
                        // hand, since initData never hides the quit icon.
                        CleanDataUtil.cleanSharedPreferencesData(getContext(),"login");
                        CleanDataUtil.cleanSharedPreferencesData(getContext(),"eduId");
                        CleanDataUtil.cleanSharedPreferencesData(getContext(),"phoneTxt");
                        CleanDataUtil.cleanSharedPreferencesData(getContext(),"current_status");
                        CleanDataUtil.cleanSharedPreferencesData(getContext(),"dialog_count");
                        CleanDataUtil.cleanSharedPreferencesData(getContext(),"process_piece_orderId");
                        CleanDataUtil.cleanSharedPreferencesData(getContext(),"operator_success");
                        // Every receiver registered for "refresh.main" is told to refresh,
                        // including this fragment's own, which reruns initData.
                        getContext().sendBroadcast(new Intent("refresh.main"));
                        iApply.setVisibility(View.VISIBLE);
                        quit.setVisibility(View.GONE);
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
                dialog.setContentView(dialogView);
                window.getDecorView().setPadding(getResources().getDimensionPixelSize(R.dimen.dp_20), 0, getResources().getDimensionPixelSize(R.dimen.dp_20), 0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the scanner started with 11002 is read. The extras are
        // expected under "qr_scan_result", whose text is the order id that the application
        // updates; logged out, the login screen goes on to it.
        if (requestCode == 11002 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            // Bundle.getString returns null for a missing key, and such a null is passed on
            // unchanged as the order id.
            String qrCodeResult = bundle.getString("qr_scan_result");
            // The login state is read from preferences at result time, not inferred from which
            // icon is showing.
            if (mContext.getSharedPreferences("login", Context.MODE_PRIVATE).getBoolean("login", false)) {
                ARouter.getInstance().build("/app/ApplyLoanActivity").withString("captureActivity_orderId", qrCodeResult).navigation(mContext);
            } else {
                ARouter.getInstance().build("/app/LoginActivity").withBoolean("captureActivity", true)
                        .withString("captureActivity_orderId", qrCodeResult).navigation(mContext);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant the scanner opens at once. On a denial, or on an empty result array as
        // delivered for a cancelled request, a toast points the user to the permission settings.
        if (requestCode == 11003) {
            //相机请求码
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startQrCode();
            } else {
                ToastUtil.showShort(getContext(),"请至权限中心打开本应用的相机访问权限");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // One receiver serves every start, also while the tab is stopped, until onDestroy.
        if (refreshBroadcast != null) {
            return;
        }
        refreshBroadcast = new RefreshBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh.main");
        // Registered on the attached context, and unregistered from the same context in onDestroy.
        mContext.registerReceiver(refreshBroadcast,intentFilter);
    }

    @Override
    public void onDestroy() {
        if (refreshBroadcast != null) {
            mContext.unregisterReceiver(refreshBroadcast);
            refreshBroadcast = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    //刷新的广播
    class RefreshBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver registered without a handler runs on the main thread, so initData may
            // change view visibility here. It needs initView to have run, since it touches iApply
            // and quit.
            initData();
        }
    }
}
