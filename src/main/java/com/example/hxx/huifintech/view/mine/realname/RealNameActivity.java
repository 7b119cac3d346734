/*
 * Shows the real-name verification page, with rows for identity information and for the
 * identification photo. Creating or restarting the page reads the saved user id and asks the
 * user-state presenter for that user's verification state. The presenter answers through
 * setUserCurrentStateViewData, which keeps the data and posts message 1 to the handler, where the
 * rows and state labels are shown or hidden. Taps on the rows open the matching pages through
 * ARouter. Leaving by the title back image or the back key broadcasts "refresh.main".
 */
package com.example.hxx.huifintech.view.mine.realname;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

@Route(path = "/app/RealNameActivity")
public class RealNameActivity extends UIPageActivity implements UserCurrentStateViewInf {

    private RelativeLayout identityInformationLayout;
    private RelativeLayout identificationPhotoLayout;
    private TextView idStateImg;
    private TextView pictureStateImg;

    private String userId;

    private UserCurrentStatePresenter userCurrentStatePresenter;

    /**
     * Latest verification state from the presenter; it stays null until the first answer, and the
     * identity row ignores taps while it is null.
     */
    private PerfectInformationRes.DataBean informationStateData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.real_name_authentication));
        setContentViewItem(R.layout.activity_real_name);
        init();
    }

    /**
     * Also called again from onRestart, so coming back to the page looks up the views, sets the
     * listeners and asks for the state once more, which refreshes the rows after a sub-page has
     * changed them.
     */
    private void init() {
        idStateImg = (TextView) findViewById(R.id.id_state_img);
        pictureStateImg = (TextView) findViewById(R.id.picture_state_img);
        identityInformationLayout = (RelativeLayout) findViewById(R.id.identity_information_layout);
        identityInformationLayout.setOnClickListener(this);
        identificationPhotoLayout = (RelativeLayout) findViewById(R.id.identification_photo_layout);
        identificationPhotoLayout.setOnClickListener(this);
        initData();
    }

    private void initData() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        // With no saved id, the string "userNull" is sent to the presenter as the user id.
        userId = sharedPreferences.getString("userId", "userNull");
        // userCurrentStatePresenter is only assigned in getPresenter, so that must have run before
        // this line; the answer comes back in setUserCurrentStateViewData.
        userCurrentStatePresenter.getUserCurrentStateData(this, userId, "");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // After the broadcast the click still reaches super.onClick below, which receives
            // every click once this switch is done.
            case R.id.title_back_overall_img:
                Intent intent = new Intent();
                intent.setAction("refresh.main");
                sendBroadcast(intent);
                break;
            case R.id.identity_information_layout:
                // The identity page opens only once state has arrived and reports identity as
                // true; otherwise the tap does nothing.
                if (informationStateData != null) {
                    if (informationStateData.isIdentity()) {
                        //身份信息
                        ARouter.getInstance()
                                .build("/app/IdentityInformationActivity")
                                .withBoolean("RealNameActivity", true)
                                .navigation(getContext());
                    }
                }
                break;
            // Unlike the identity row, the photo page opens without looking at the loaded state.
            case R.id.identification_photo_layout:
                //照片认证
                ARouter.getInstance()
                        .build("/app/PersonalPhotoActivity")
                        .withBoolean("RealNameActivity", true)
                        .navigation(getContext());
                break;
        }

        super.onClick(v);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the same "refresh.main" broadcast as the title back image and
        // finishes the page itself; returning false here skips super.onKeyDown for this key.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode){
                case KeyEvent.KEYCODE_BACK:
                    Intent intent = new Intent();
                    intent.setAction("refresh.main");
                    sendBroadcast(intent);
                    finish();
                    return false;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        userCurrentStatePresenter = new UserCurrentStatePresenter();
        basePresenterList.add(userCurrentStatePresenter);
        return basePresenterList;
    }

    @Override
    public void setUserCurrentStateViewData(PerfectInformationRes.DataBean informationStateData) {
        // A null answer is dropped, keeping the previous state and leaving the view unchanged.
        if (informationStateData != null) {
            this.informationStateData = informationStateData;
            // The view change is handed to the handler so it runs on the thread that built the
            // activity, the main thread, whatever thread delivered the answer.
            handler.sendEmptyMessage(1);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // When identity is true the row and both state labels are shown; when false
                    // only the identity row is hidden, and the labels keep whatever visibility
                    // they already had.
                    if (informationStateData.isIdentity()) {
                        identityInformationLayout.setVisibility(View.VISIBLE);
                        idStateImg.setVisibility(View.VISIBLE);
                        pictureStateImg.setVisibility(View.VISIBLE);
                    } else {
                        identityInformationLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
