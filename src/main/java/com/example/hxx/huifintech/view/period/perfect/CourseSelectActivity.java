/*
 * Shows the courses of the campus stored in shared preferences and starts a loan application for
 * the course picked. After the layout and list are set up, it asks the presenter for course data.
 * The callback stores the campus name, address and course list in fields and posts messages that
 * update the titles and attach the list adapter on the main thread. The list stays hidden behind
 * an intro scroll view until the i_see button is tapped. Each item's button sends its price and id
 * onward to the loan application if the user is logged in, otherwise to login.
 */
package com.example.hxx.huifintech.view.period.perfect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.CourseSelectRes;
import com.example.hxx.huifintech.mvp.presenter.CourseSelectPresenter;
import com.example.hxx.huifintech.mvp.viewinf.CourseSelectViewInf;
import com.example.hxx.huifintech.util.RecycleViewDivider;
import com.example.hxx.huifintech.util.TextUtil;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.example.hxx.huifintech.view.adapter.QuickAdapter;

import java.util.List;

@Route(path = "/app/CourseSelectActivity")
public class CourseSelectActivity extends UIPageActivity implements CourseSelectViewInf {
    /* 课程选择presenter
     * */
    private CourseSelectPresenter courseSelectPresenter;
    /**
     * 控件
     */
    private TextView schoolTitle, siteTitle;
    private RecyclerView recyclerView;
    /**
     * Rebuilt from scratch on every message 3; the adapter holds the course list it was created
     * with.
     */
    private QuickAdapter<CourseSelectRes.DataBean.CoursewareListBean> quickAdapter;
    private LinearLayout pageContent;
    private ScrollView scrollView;
    private Button iSeeBtn;
    /**
     * 服务器校区id
     */
    private String eduId, eduName, eduAddress;
    /**
     * 课程集合
     */
    private List<CourseSelectRes.DataBean.CoursewareListBean> coursewareListData;
    /**
     * 是否登录
     */
    private boolean isLogin;

    /**
     * The page title is not set here; it is set only when the i_see button reveals the course
     * list.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentViewItem(R.layout.activity_course_select);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        schoolTitle = (TextView) findViewById(R.id.school_title);
        siteTitle = (TextView) findViewById(R.id.site_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        pageContent = (LinearLayout) findViewById(R.id.page_content);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        iSeeBtn = (Button) findViewById(R.id.i_see_btn);
        iSeeBtn.setOnClickListener(this);
        //设置横向分割线
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A vertical linear layout with a divider decoration between rows.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext()));
        initData();
    }

    private void initData() {
        /**
         * 账号登录
         */
        isLogin = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getBoolean("login", false);
        /**服务器校区id*/
        eduId = getContext().getSharedPreferences("eduId", Context.MODE_PRIVATE).getString("eduId", "eduIdNull");
        // courseSelectPresenter is created in getPresenter, so that must already have run when
        // this line is reached.
        courseSelectPresenter.getCourseSelectData(this, eduId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.i_see_btn:
                // Switches from the intro scroll view to the course list: shows pageContent and
                // hides both the scroll view and the button itself.
                setPageName(getString(R.string.select_courses));
                pageContent.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                iSeeBtn.setVisibility(View.GONE);
                break;
            case R.id.title_back_overall_img:
                Intent intent = new Intent();
                // Leaving by the title back icon broadcasts "refresh.main" before the base class
                // handles the click.
                intent.setAction("refresh.main");
                sendBroadcast(intent);
                break;
        }
        // The base class sees every click after this switch, including the two cases handled
        // above.
        super.onClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*
         * 点击返回取消
         */
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = new Intent();
            intent.setAction("refresh.main");
            sendBroadcast(intent);
            finish();
            // Returning false after finish means the base class never handles this back press.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 指定presenter
     *
     * @return
     */
    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        courseSelectPresenter = new CourseSelectPresenter();
        basePresenterList.add(courseSelectPresenter);
        return basePresenterList;
    }

    /**
     * 课程选择回调
     */
    @Override
    public void setCourseSelectData(CourseSelectRes.DataBean dataBean) {
        if (dataBean != null) {
            // The titles are updated only when both name and address are non-empty; if either is
            // blank, neither is shown.
            if (TextUtil.noEmpty(dataBean.getEduName()) && TextUtil.noEmpty(dataBean.getEduAddress())) {
                eduName = dataBean.getEduName();
                eduAddress = dataBean.getEduAddress();
                handler.sendEmptyMessage(1);
            }
            if (dataBean.getCoursewareList() != null && dataBean.getCoursewareList().size() > 0) {
                // The list is shown only when the campus id read at startup is non-empty and the
                // server list has at least one course.
                if (TextUtil.noEmpty(eduId)) {
                    coursewareListData = dataBean.getCoursewareList();
                    handler.sendEmptyMessage(3);

                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    schoolTitle.setText(eduName);
                    siteTitle.setText(eduAddress);
                    break;
                case 2:
                    noDataPage(null);
                    break;
                case 3:
                    // The adapter is built from the stored fields and then attached; each response
                    // replaces the previous adapter.
                    initCourseSelectAdapter(coursewareListData, eduId);
                    recyclerView.setAdapter(quickAdapter);
                    break;
            }
        }
    };

    /**
     * 列表适配器
     */
    private void initCourseSelectAdapter(List<CourseSelectRes.DataBean.CoursewareListBean> coursewareListData, final String eduId) {
        quickAdapter = new QuickAdapter<CourseSelectRes.DataBean.CoursewareListBean>(coursewareListData) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.course_select_item;
            }

            @Override
            public void convert(VH holder, final CourseSelectRes.DataBean.CoursewareListBean item, int position) {
                if (TextUtil.noEmpty(item.getCoursewareName())) {
                    holder.setText(R.id.course_name_txt, item.getCoursewareName());
                }
                if (TextUtil.noEmpty(item.getCoursewarePrice())) {
                    // A price of exactly "0.00" shows the fixed text 咨询学校 in place of a number;
                    // other prices are shown as given.
                    if (item.getCoursewarePrice().equals("0.00")) {
                        holder.setText(R.id.price_integer, "咨询学校");
                    } else {
                        holder.setText(R.id.price_integer, item.getCoursewarePrice());
                    }
                }
                if (TextUtil.noEmpty(item.getStagesCount())) {
                    holder.setText(R.id.periods, item.getStagesCount());
                }
                // The listener is set again each time a row is bound, so it always captures the
                // item bound at that moment.
                holder.itemView.findViewById(R.id.course_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Price and id are added only when non-empty, so the next screen may get a
                        // bundle with either key missing.
                        if (TextUtil.noEmpty(item.getCoursewarePrice())) {
                            /*发送课程价格到申请贷款*/
                            bundle.putString("coursewarePrice", item.getCoursewarePrice());
                        }
                        if (TextUtil.noEmpty(item.getCoursewareId())) {
                            bundle.putString("coursewareId", item.getCoursewareId());
                        }
                        // The login flag is read again at tap time, not taken from the isLogin
                        // field, so a login made after this page opened still counts.
                        if (CourseSelectActivity.this.getContext().getSharedPreferences("login", Context.MODE_PRIVATE)
                                .getBoolean("login", false)) {
                            ARouter.getInstance().build("/app/ApplyLoanActivity").withBundle("CourseSelect", bundle)
                                    .navigation(CourseSelectActivity.this.getContext());
                        } else {
                            // This flag goes to the login screen in the same "CourseSelect" bundle
                            // as the course data.
                            bundle.putBoolean("ApplyLoanActivity", true);
                            ARouter.getInstance().build("/app/LoginActivity").withBundle("CourseSelect", bundle)
                                    .navigation(CourseSelectActivity.this.getContext());
                        }
                    }
                });
            }

        };
    }
}
