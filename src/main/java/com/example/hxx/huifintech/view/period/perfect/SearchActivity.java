/*
 * Fetches the whole list of education entries once from SearchPresenter, then filters it locally
 * each time the search text changes. Matches are shown in a RecyclerView whose rows list tags and
 * offer an apply button. That button stores the entry's eduId in the "eduId" preferences and opens
 * the course selection page. Leaving through the title back button or the back key broadcasts
 * "refresh.main" first. Handler message 2 shows the page content after data arrives, and message 3
 * hides it and shows the no-data page after a failure.
 */
package com.example.hxx.huifintech.view.period.perfect;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.SearchRes;
import com.example.hxx.huifintech.mvp.presenter.SearchPresenter;
import com.example.hxx.huifintech.mvp.viewinf.SearchViewInf;
import com.example.hxx.huifintech.util.RecycleViewDivider;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.example.hxx.huifintech.view.adapter.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/SearchActivity")
public class SearchActivity extends UIPageActivity implements TextWatcher, SearchViewInf {

    private RecyclerView recyclerView;
    private LinearLayout pageContent;

    private SearchPresenter searchPresenter;

    /**
     * Starts empty and is replaced as a whole by the list from setSearchData. Every keystroke
     * filters this field.
     */
    private List<SearchRes.DataBean.EduListBean> eduList = new ArrayList<>();

    /**
     * Runs on the thread that built the activity, so presenter callbacks only post message codes
     * here and leave view changes to the handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    pageContent.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    pageContent.setVisibility(View.GONE);
                    noDataPage(getString(R.string.data_exception));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.hui_apply_tuition));
        setContentViewItem(R.layout.activity_search);
        init();
    }

    private void init() {
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext()));
        pageContent = findViewById(R.id.page_content);
        EditText editText = findViewById(R.id.search_edit);
        editText.addTextChangedListener(this);
        initData();
    }

    private void initData() {
        // The only request this page makes. Later typing filters the stored result without new
        // calls.
        searchPresenter.getSearchData(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Cleared first so an old result never lingers. When nothing matches, the adapter stays
        // null and the list shows nothing, while its visibility stays as before.
        recyclerView.setAdapter(null);
        List<SearchRes.DataBean.EduListBean> eduListBeanList = new ArrayList<>();
        // Text made only of spaces counts as empty and hides the list.
        if (editable.toString().trim().equals("")) {
            recyclerView.setVisibility(View.GONE);
        } else {
            // eduList is the last non-empty list from setSearchData, and it stays empty until that
            // call has arrived.
            for (int i = 0; i < eduList.size(); i++) {
                String eduName = eduList.get(i).getEduName();
                String eduAddress = eduList.get(i).getEduAddress();
                if (eduName == null) {
                    eduName = "";
                }
                if (eduAddress == null) {
                    eduAddress = "";
                }
                // Case-sensitive substring test on trimmed text. For example, typing " art "
                // matches the name "Smart School" or any address containing "art". Null fields
                // count as empty, and an entry is added once even when both fields match.
                if (eduName.trim().contains(editable.toString().trim()) || eduAddress.trim().contains(editable.toString().trim())) {
                    eduListBeanList.add(eduList.get(i));
                }
            }
            if (eduListBeanList.size() > 0) {
                // A new adapter over the match list is built on every text change.
                QuickAdapter<SearchRes.DataBean.EduListBean> adapter = new QuickAdapter<SearchRes.DataBean.EduListBean>(eduListBeanList) {
                    @Override
                    public void convert(VH holder, SearchRes.DataBean.EduListBean item, int pos) {
                        searchResultData(holder, item);
                    }

                    @Override
                    public int getLayoutId(int pos) {
                        return R.layout.search_item;
                    }
                };
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void searchResultData(QuickAdapter.VH holder, SearchRes.DataBean.EduListBean item) {
        holder.setText(R.id.organization_name, item.getEduName());
        holder.setText(R.id.location_name, item.getEduAddress());
        try {
            // Each tag becomes a styled TextView, sized in pixels taken from the dimension
            // resources.
            if (item.getTagList() != null && item.getTagList().size() > 0) {
                for (int i = 0; i < item.getTagList().size(); i++) {
                    TextView textView = new TextView(getContext());
                    textView.setText(item.getTagList().get(i));
                    textView.setBackgroundResource(R.drawable.user_btn_shape);
                    textView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_5), getResources().getDimensionPixelSize(R.dimen.dp_5),
                            getResources().getDimensionPixelSize(R.dimen.dp_5), getResources().getDimensionPixelSize(R.dimen.dp_5));
                    textView.setTextColor(getResources().getColor(R.color.extrude_black));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_12));
                    // Only tags after the first get a left margin, so the row starts flush.
                    if (i != 0) {
                        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        textViewParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0, 0);
                        textView.setLayoutParams(textViewParams);
                    }
                    // Inserting at index i keeps the tags in list order inside the label
                    // container.
                    holder.addView(R.id.label, textView, i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener captures this row's item, so each button stores its own eduId.
        holder.itemView.findViewById(R.id.search_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("eduId", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("eduId", item.getEduId());
                // commit writes synchronously, so the eduId is stored before the course page
                // opens.
                editor.commit();
                ARouter.getInstance().build("/app/CourseSelectActivity").navigation(getContext());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The refresh broadcast is sent before the base class handles the click.
            case R.id.title_back_overall_img:
                Intent intent = new Intent();
                intent.setAction("refresh.main");
                sendBroadcast(intent);
                break;
        }
        super.onClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also broadcasts the refresh, then finishes this page itself instead of
        // passing the key on.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = new Intent();
            intent.setAction("refresh.main");
            sendBroadcast(intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public List<BasePresenter> getPresenter() {
        // searchPresenter is assigned only here, and initData depends on it being set.
        super.getPresenter();
        searchPresenter = new SearchPresenter();
        basePresenterList.add(searchPresenter);
        return basePresenterList;
    }

    @Override
    public void setSearchData(List<SearchRes.DataBean.EduListBean> eduListBean) {
        // A null or empty result keeps the previous list and sends no message.
        if (eduListBean != null && eduListBean.size() > 0) {
            this.eduList = eduListBean;
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void showBackFailure() {
        // Both failure variants run the base handling and then send message 3.
        super.showBackFailure();
        handler.sendEmptyMessage(3);
    }

    @Override
    public void showBackFailure(String message) {
        super.showBackFailure(message);
        handler.sendEmptyMessage(3);
    }
}
