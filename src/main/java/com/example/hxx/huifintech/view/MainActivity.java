/*
 * Hosts the app's main screen. The base page frame is filled with R.layout.activity_main, whose
 * radio buttons switch between a tuition fee fragment and a personal centre fragment; both live in
 * one container and are hidden and shown rather than replaced. On start it asks
 * UpdateVersionPresenter for the server version. setUpdateVersionData compares it with the
 * installed versionCode and, when the server's is newer, posts to a handler that opens a
 * non-cancelable update dialog driving AppDownloadManager. The back key is turned into a
 * press-twice-to-exit check.
 */
package com.example.hxx.huifintech.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.HuiApplication;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.UpdateVersionRes;
import com.example.hxx.huifintech.core.update.AppDownloadManager;
import com.example.hxx.huifintech.core.update.AppUpdateInfo;
import com.example.hxx.huifintech.mvp.presenter.UpdateVersionPresenter;
import com.example.hxx.huifintech.mvp.viewinf.UpdateVersionViewInf;
import com.example.hxx.huifintech.util.AppUpdateDialog;
import com.example.hxx.huifintech.util.CleanDataUtil;
import com.example.hxx.huifintech.util.NetworkUtil;
import com.example.hxx.huifintech.util.TextUtil;
import com.example.hxx.huifintech.util.ToastUtil;
import com.example.hxx.huifintech.view.mine.PersonalCenterFragment;
import com.example.hxx.huifintech.view.period.TuitionFeeFragment;

import java.util.List;

/**
 * 主界面
 */
@Route(path = "/app/MainActivity")
public class MainActivity extends UIPageActivity implements View.OnClickListener ,UpdateVersionViewInf {
    private FrameLayout frameLayout;
    private RadioGroup radioGroup;
    private RadioButton tuitionFee, information, personalCenter;

    /**
     * Created lazily by selected or at startup; null means the tab has not been added to the
     * container yet.
     */
    private TuitionFeeFragment tuitionFeeFragment;
    private PersonalCenterFragment personalCenterFragment;

    private AppDownloadManager appDownloadManager;
    private AppUpdateDialog dialog;

    //退出时间
    private long exitTime = 0;

    //版本更新
    private UpdateVersionPresenter updateVersionPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes into the base frame's content container, so it must follow super.onCreate, which
        // builds that container.
        setContentViewItem(R.layout.activity_main);

        init();
    }

    private void init() {
        frameLayout = (FrameLayout) findViewById(R.id.main_frame_layout);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        tuitionFee = (RadioButton) findViewById(R.id.tuition_fee);
        information = (RadioButton) findViewById(R.id.information);
        personalCenter = (RadioButton) findViewById(R.id.personal_center);

        tuitionFee.setOnClickListener(this);
        information.setOnClickListener(this);
        personalCenter.setOnClickListener(this);

        initData();
    }

    private void initData() {
        // A missing extra yields 0, which leaves the fee tab showing.
        int succeed = getIntent().getIntExtra("succeed", 0);
        // Must run before selected(3) so the fee fragment already exists and the transaction that
        // adds the personal tab hides it.
        initDefultView();
        // Callers that land on the personal centre pass succeed=3.
        if (succeed == 3) {
            personalCenter.setChecked(true);
            selected(3);
        }

        //版本更新
        updateVersion();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tuition_fee:
                selected(1);
                break;
            case R.id.information:
                selected(2);
                break;
            case R.id.personal_center:
                selected(3);
                break;
        }

    }

    /**
     * Hides every added tab, then adds or shows the one for i, all in a single committed
     * transaction, so only the chosen tab is visible; 1 is the fee tab and 3 the personal centre.
     * Example: after selected(3) and then selected(1), the fee fragment is shown and the personal
     * fragment stays hidden, not removed, so its state survives.
     */
    private void selected(int i){
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        if (1 == i){
            if (null == tuitionFeeFragment){
                tuitionFeeFragment = new TuitionFeeFragment();
                transaction.add(R.id.main_frame_layout, tuitionFeeFragment);
            }else {
                transaction.show(tuitionFeeFragment);
            }
        }
        if (3 == i){
            if (null == personalCenterFragment){
                personalCenterFragment = new PersonalCenterFragment();
                transaction.add(R.id.main_frame_layout, personalCenterFragment);
            }else {
                transaction.show(personalCenterFragment);
            }
        }
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction){
        if (null != tuitionFeeFragment){
            transaction.hide(tuitionFeeFragment);
        }
        if (null != personalCenterFragment){
            transaction.hide(personalCenterFragment);
        }
    }

    /**
     * The fee tab is added at startup. Because the field is now set, a later selected(1) shows it
     * instead of adding a second copy. Replacing drops the tabs restored after a recreation, so
     * the container holds this one alone.
     */
    private void initDefultView(){
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        tuitionFeeFragment = new TuitionFeeFragment();
        transaction.replace(R.id.main_frame_layout, tuitionFeeFragment);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The home tab starts the scanner through this activity, so its answer is handed on.
        if (tuitionFeeFragment != null) {
            tuitionFeeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back never reaches super.onKeyDown here, which replaces the base class's
            // finish-on-back with the double-press check in exit.
            if(KeyEvent.KEYCODE_BACK == keyCode){
                exit();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A press counts as the second only within 2000 ms of the last toast. Example: exitTime starts
     * at 0, so the first press always toasts. A press at 10000 ms toasts and records that time;
     * one at 11500 ms (1500 ms later) calls HuiApplication.clearActivity, while one at 12500 ms
     * would toast again.
     */
    private void exit(){
        //判断2次点击事件时间
        if ((System.currentTimeMillis() - exitTime) > 2000L) {
            ToastUtil.showShort(getApplicationContext(), "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            HuiApplication.clearActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * updateVersionPresenter is set by getPresenter during super.onCreate, so it exists by the
     * time init reaches here.
     */
    private void updateVersion(){
        updateVersionPresenter.getUpdateVersionData(this);
    }

    /**
     * Runs on the main thread through handler. The download manager is created and resumed before
     * the network check, so onResume and onPause find it even when no dialog opens.
     */
    private void dialogUpdate(){
        appDownloadManager = new AppDownloadManager(this);
        appDownloadManager.resume();

        AppUpdateDialog dialog = new AppUpdateDialog(getContext());
        if(!NetworkUtil.isNetworkAvailable(getContext())){
            ToastUtil.showShort(getContext(), R.string.reset_the_network);
            // Without a network nothing could be downloaded, so no dialog is shown that could not
            // be left; the next start checks again.
            return;
        }else {
            // 设置升级监听
            dialog.setOnUpdateClickListener(new AppUpdateDialog.OnUpdateClickListener() {
                @Override
                public void update(final AppUpdateDialog dialog) {
                    // The progress listener is attached only when the user taps update, and before
                    // the download starts, so it reports that download from its first step.
                    appDownloadManager.setUpdateListener(new AppDownloadManager.OnUpdateListener() {
                        @Override
                        public void update(int progress, int max) {
                            dialog.setProgress(progress, max);
                            // max != 0 keeps an unstarted download, where both counts are 0, from
                            // counting as finished. On completion the six named preference files
                            // are passed to CleanDataUtil.cleanSharedPreferencesData before
                            // HuiApplication.clearActivity.
                            if(progress == max && max != 0){
                                dialog.dismiss();

                                CleanDataUtil.cleanSharedPreferencesData(getContext(), "login");
                                CleanDataUtil.cleanSharedPreferencesData(getContext(), "eduId");
                                CleanDataUtil.cleanSharedPreferencesData(getContext(), "phoneTxt");
                                CleanDataUtil.cleanSharedPreferencesData(getContext(), "current_status");
                                CleanDataUtil.cleanSharedPreferencesData(getContext(), "dialog_count");
                                CleanDataUtil.cleanSharedPreferencesData(getContext(), "process_piece_orderId");
                                HuiApplication.clearActivity();
                            }
                        }
                    });

                    // 启动下载
                    appDownloadManager.downloadApk(getContext(), AppUpdateInfo.download_url, "惠学习", "版本更新");
                }
            });
        }
        // Not cancelable, so back or an outside touch cannot close it; only completion dismisses
        // it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    dialogUpdate();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // A download paused in onPause reports its progress again.
        if(null != appDownloadManager){
            appDownloadManager.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(null != appDownloadManager){
            appDownloadManager.onPause();
        }
    }

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();

        updateVersionPresenter = new UpdateVersionPresenter();
        basePresenterList.add(updateVersionPresenter);

        return basePresenterList;
    }

    @Override
    public void setUpdateVersionData(UpdateVersionRes res) {
        // An empty code means there is nothing to compare and nothing happens. The download
        // address is stored before the comparison, so it is set even when no update is offered.
        if(TextUtil.noEmpty(res.getData().getCode())){
            AppUpdateInfo.download_url = res.getData().getAddress();
            int serverAppVersionCode = Integer.parseInt(res.getData().getCode());
            PackageManager pm = getContext().getPackageManager();
            PackageInfo pInfo = null;
            // Stays 0 if the package lookup fails, so any positive server code then counts as
            // newer. Example: server code "12" against installed 11 posts message 1; against 12
            // nothing is posted.
            int localAppVersionCode = 0;
            try {
                pInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
                localAppVersionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (localAppVersionCode < serverAppVersionCode) {
                handler.sendEmptyMessage(1);
            }
        }
    }
}
