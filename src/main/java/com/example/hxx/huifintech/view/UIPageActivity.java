/*
 * Supplies a shared page frame for activities: a title bar, a content container that subclasses
 * fill through setContentViewItem, and overlay layers for a spinning loader, a text loader and a
 * no-data message, switched by toggling visibilities. It also runs the presenter lifecycle.
 * onCreate calls getPresenter, which subclasses override to add presenters after calling super,
 * and attaches each one to this view; onDestroy detaches them. BaseViewInf callbacks such as
 * showLoading and showToast post codes to a main-thread handler, which then changes the views or
 * shows toasts.
 */
package com.example.hxx.huifintech.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.BaseActivity;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.util.NetworkUtil;
import com.example.hxx.huifintech.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UIPageActivity extends BaseActivity implements View.OnClickListener , BaseViewInf, UIPageBaseInf {
    private View childView;

    //标题头部布局
    private View titleLayout;
    //标题
    private TextView titleTxt;
    //标题返回箭头
    private ImageView titleBackImg;
    //右侧按钮
    private ImageView titleRightImg;

    //页面内容布局
    private RelativeLayout pageContentLayout;
    //默认页面布局
    private View defaultPage;
    //加载中页面
    private RelativeLayout loadPageLayout;
    //加载中图片
    private ImageView loadPageImg;
    //加载中文字
    private TextView loadPageTxt;
    //加载中文字布局
    private RelativeLayout loadPageTxtLayout;
    //加载中文字
    private TextView loadPageTxtTxt;

    //无数据页面
    private RelativeLayout noDataLayout;
    private ImageView noDataImg;
    private TextView noDataTxt;

    //加载动画
    private RotateAnimation rotateAnimation;

    //弱化灰色背景
    private View weakenGray;

    /**
     * Public so subclasses can add to it in getPresenter; each getPresenter call replaces it with
     * a fresh empty list.
     */
    public List<BasePresenter> basePresenterList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_uipage holds every view initView looks up, so it must be set before initView.
        setContentView(R.layout.activity_uipage);

        initView();

        // getPresenter runs only here, after initView. The null check lets an override return null
        // and skip attaching.
        if(null != getPresenter()){
            for(int i = 0;i < basePresenterList.size();i++) {
                basePresenterList.get(i).attachView(this);
            }
        }
    }

    private void initView() {
        titleLayout = (View) findViewById(R.id.title_bar_overall_layout);
        titleTxt = (TextView) findViewById(R.id.title_overall_txt);
        titleBackImg = (ImageView) findViewById(R.id.title_back_overall_img);
        titleBackImg.setOnClickListener(this);
        titleRightImg = (ImageView) findViewById(R.id.title_right_overall_img);
        pageContentLayout = (RelativeLayout) findViewById(R.id.page_content_overall_layout);
        defaultPage = (View) findViewById(R.id.default_overall_page);
        loadPageLayout = (RelativeLayout) findViewById(R.id.load_page_overall_layout);
        loadPageImg = (ImageView) findViewById(R.id.load_page_overall_img);
        loadPageTxt = (TextView) findViewById(R.id.load_page_overall_txt);
        loadPageTxtLayout = (RelativeLayout) findViewById(R.id.load_page_txt_layout);
        loadPageTxtTxt = (TextView) findViewById(R.id.load_page_txt_txt);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_overall_layout);
        noDataImg = (ImageView) findViewById(R.id.no_data_overall_img);
        noDataTxt = (TextView) findViewById(R.id.no_data_overall_txt);
        weakenGray = (View)findViewById(R.id.weaken_gray);
    }

    @Override
    public void setPageName(String title) {
        // Showing the text also reveals the whole title bar layout.
        titleLayout.setVisibility(View.VISIBLE);
        titleTxt.setText(title);
        titleTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContentViewItem(int layoutResId) {
        // The layout is inflated against pageContentLayout without attaching, so the layout_
        // attributes on the child layout's root are applied. pageContentLayout is null before
        // initView, so calling this before super.onCreate fails.
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        childView = inflater.inflate(layoutResId, pageContentLayout, false);
        pageContentLayout.addView(childView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            if(KeyEvent.KEYCODE_BACK == keyCode){
                // Back finishes the page directly; MainActivity overrides this.
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loadStart() {
        weakenGray.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);

        defaultPage.setVisibility(View.VISIBLE);
        loadPageLayout.setVisibility(View.VISIBLE);
        loadPageImg.setVisibility(View.VISIBLE);
        // A new rotation is made on each call: one full turn around the image centre every 1000
        // ms, repeated without end, at constant speed because of the linear interpolator. loadEnd,
        // noDataPage or setPageContent clears it.
        rotateAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f ,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000L);//设置动画持续周期
        rotateAnimation.setInterpolator(new LinearInterpolator());//设置插入器
        loadPageImg.startAnimation(rotateAnimation);
    }

    @Override
    public void loadStart(String txt) {
        weakenGray.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);

        defaultPage.setVisibility(View.VISIBLE);
        loadPageLayout.setVisibility(View.VISIBLE);
        // Same as loadStart, but also sets the loader's label to txt.
        loadPageTxt.setText(txt);
        loadPageImg.setVisibility(View.VISIBLE);
        rotateAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f ,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000L);//设置动画持续周期
        rotateAnimation.setInterpolator(new LinearInterpolator());//设置插入器
        loadPageImg.startAnimation(rotateAnimation);
    }

    @Override
    public void loadEnd() {
        weakenGray.setVisibility(View.GONE);

        // Clearing the animation stops the endless rotation before the image is hidden.
        loadPageImg.setAnimation(null);
        loadPageImg.setVisibility(View.GONE);
        loadPageLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);

        defaultPage.setVisibility(View.GONE);
        pageContentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Text-only loader: the gray layer and loadPageTxtLayout appear without any animation, and
     * loadTxtEnd reverses this.
     */
    @Override
    public void loadTxtStart() {
        weakenGray.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);

        defaultPage.setVisibility(View.VISIBLE);
        loadPageTxtLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadTxtEnd() {
        weakenGray.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);

        defaultPage.setVisibility(View.GONE);
        loadPageTxtLayout.setVisibility(View.GONE);
        pageContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void noDataPage(String data) {
        weakenGray.setVisibility(View.GONE);
        pageContentLayout.setVisibility(View.GONE);

        // A loader is stopped only if it is showing, so this works after loadStart, after
        // loadTxtStart or after neither.
        if(loadPageLayout.getVisibility() == View.VISIBLE){
            loadPageImg.setAnimation(null);
            loadPageImg.setVisibility(View.GONE);
            loadPageLayout.setVisibility(View.GONE);
        }
        if(loadPageTxtLayout.getVisibility() == View.VISIBLE){
            loadPageTxtLayout.setVisibility(View.GONE);
        }

        defaultPage.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.VISIBLE);
        // A null message leaves the previous no-data text in place.
        if(data != null){
            noDataTxt.setText(data);
        }
    }

    /**
     * Ends whichever loader is visible and reveals the content; unlike noDataPage it hides the
     * no-data layer and keeps the content visible.
     */
    @Override
    public void setPageContent() {
        if(loadPageLayout.getVisibility() == View.VISIBLE){
            loadPageImg.setAnimation(null);
            loadPageImg.setVisibility(View.GONE);
            loadPageLayout.setVisibility(View.GONE);
        }
        if(loadPageTxtLayout.getVisibility() == View.VISIBLE){
            loadPageTxtLayout.setVisibility(View.GONE);
        }

        weakenGray.setVisibility(View.GONE);

        noDataLayout.setVisibility(View.GONE);

        defaultPage.setVisibility(View.GONE);
        pageContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_overall_img:
                finish();
                break;
        }
    }

    public List<BasePresenter> getPresenter() {
        // Overrides must call this first and then add their presenters, because it replaces the
        // list rather than adding to it.
        basePresenterList = new ArrayList<BasePresenter>();
        return basePresenterList;
    }

    @Override
    public void showLoading() {
        // Posting through handler lets these be called from any thread while the views still
        // change on the main thread.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void hideLoading() {
        handler.sendEmptyMessage(2);
    }

    @Override
    public void showToast(String msg) {
        // The text travels with its own message, so each toast shows the text it was given.
        handler.obtainMessage(5, msg).sendToTarget();
    }

    @Override
    public void showFailure() {
        // Without a network the reset-network toast is shown (code 3); otherwise the
        // server-unreachable toast is shown (code 4).
        if(!NetworkUtil.isNetworkAvailable(getContext())){
            handler.sendEmptyMessage(3);
        }else {
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void showBackFailure(String message) {
        showToast(message);
    }

    @Override
    public void showBackFailure() {
        showToast(getString(R.string.data_exception));
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    loadStart();
                    break;
                case 2:
                    loadEnd();
                    break;
                case 3:
                    ToastUtil.showShort(getContext(), getString(R.string.reset_the_network));
                    break;
                case 4:
                    ToastUtil.showShort(getContext(), getString(R.string.unable_to_connect_to_server));
                    break;
                case 5:
                    ToastUtil.showShort(getContext(), (String) msg.obj, Gravity.CENTER, 0, 0);
                    break;
            }
        }
    };

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Each presenter attached in onCreate is detached before super.onDestroy runs.
        if(null != basePresenterList && basePresenterList.size() > 0){
            for(int i = 0;i < basePresenterList.size();i++) {
                basePresenterList.get(i).detachView();
            }
        }
        super.onDestroy();
    }
}
