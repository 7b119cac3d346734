/*
 * Shows two profile entries, each with a marker that appears once the server reports that part as
 * done (the isMore and isContact flags). On create, init binds the views, and initData asks the
 * presenter for the user's state with the id saved at login. The callback stores the result and
 * posts message 1 so the handler shows the markers. Tapping an entry opens /app/TwoShootActivity
 * or /app/ThreeShootActivity with "true" or "false" for that part. Leaving by the title back
 * button or the back key broadcasts "refresh.main" so the personal center reloads.
 */
package com.example.hxx.huifintech.view.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.PerfectInformationRes;
import com.example.hxx.huifintech.mvp.presenter.UserCurrentStatePresenter;
import com.example.hxx.huifintech.mvp.viewinf.UserCurrentStateViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.util.List;

/**
 * 基本信息
 */
@Route(path = "/app/BasicInformationActivity")
public class BasicInformationActivity extends UIPageActivity implements
        UserCurrentStateViewInf {

    private TextView essentialInformationImg;
    private TextView contactInformationImg;
    private RelativeLayout contactInformationLayout;
    private RelativeLayout essentialInformationLayout;
    private String userId;
    /**
     * Latest state from the presenter; it stays null until the first answer, and taps on either
     * entry do nothing while it is null.
     */
    private PerfectInformationRes.DataBean informationStateData;
    private UserCurrentStatePresenter userCurrentStatePresenter;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Markers are only ever made visible; nothing in this class hides them again,
                    // so once shown they stay until the views are recreated.
                    if (informationStateData.isMore()) {
                        essentialInformationImg.setVisibility(View.VISIBLE);
                    }
                    if (informationStateData.isContact()) {
                        contactInformationImg.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.basics));
        setContentViewItem(R.layout.activity_basic_information);
        init();
    }

    private void init() {
        essentialInformationLayout = (RelativeLayout) findViewById(R.id.essential_information_layout);
        essentialInformationLayout.setOnClickListener(this);

        essentialInformationImg = (TextView) findViewById(R.id.essential_information_img);


        contactInformationLayout = (RelativeLayout) findViewById(R.id.contact_information_layout);
        contactInformationLayout.setOnClickListener(this);

        contactInformationImg = (TextView) findViewById(R.id.contact_information_img);
        initData();
    }

    private void initData() {
        // Falls back to "userNull" when no id was saved, and that value is still sent to the
        // presenter.
        userId = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("userId", "userNull");
        // userCurrentStatePresenter is created in getPresenter, so that method must have run
        // before this line or the call hits a null field.
        userCurrentStatePresenter.getUserCurrentStateData(BasicInformationActivity.this, userId, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.essential_information_layout:
                if (informationStateData != null) {
                    if (informationStateData.isMore()) {
                        // The extra's key is this class's simple name, "BasicInformationActivity",
                        // and its value says whether this part is already done.
                        ARouter.getInstance().build("/app/TwoShootActivity")
                                .withString(getClass().getSimpleName(),"true").navigation(getContext());
                    } else {
                        ARouter.getInstance().build("/app/TwoShootActivity")
                                .withString(getClass().getSimpleName(),"false").navigation(getContext());
                    }
                }
                break;
            case R.id.contact_information_layout:
                if (informationStateData != null) {
                    if (informationStateData.isContact()) {
                        ARouter.getInstance().build("/app/ThreeShootActivity")
                                .withString(getClass().getSimpleName(),"true").navigation(getContext());
                    } else {
                        ARouter.getInstance().build("/app/ThreeShootActivity")
                                .withString(getClass().getSimpleName(),"false").navigation(getContext());
                    }
                }
                break;
            // Sends the refresh broadcast, then leaves the switch so super.onClick below still
            // handles the tap, as in every other case.
            case R.id.title_back_overall_img:
                //发送广播通知主界面刷新数据
                Intent intent = new Intent();
                intent.setAction("refresh.main");
                sendBroadcast(intent);
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen rebinds the views and asks for the state again, so the
        // markers reflect what was just filled in.
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            //发送广播通知主界面刷新数据
            Intent intent = new Intent();
            // The back key sends the same refresh broadcast as the title back button and finishes
            // here; returning false skips the superclass key handling.
            intent.setAction("refresh.main");
            sendBroadcast(intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        userCurrentStatePresenter = new UserCurrentStatePresenter();
        // The presenter is added to the superclass's list, and that list is what gets returned.
        basePresenterList.add(userCurrentStatePresenter);
        return basePresenterList;
    }

    @Override
    public void setUserCurrentStateViewData(PerfectInformationRes.DataBean dataBean) {
        // A null answer is ignored, leaving the earlier state and markers as they were.
        if (dataBean != null) {
            this.informationStateData = dataBean;
            handler.sendEmptyMessage(1);
        }
    }
}
