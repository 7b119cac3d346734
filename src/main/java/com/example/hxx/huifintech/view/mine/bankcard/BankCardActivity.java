/*
 * Shows the signed-in user's bank cards and links to the add-card page. initData reads the userId
 * and asks the presenter for the list. setBankCardListData stores a non-empty result in cardList
 * and signals the handler, which builds a new CardListAdapter over it. The list reloads on every
 * onRestart, so coming back from the add-card page refreshes it. Leaving through the back key or
 * the title back image broadcasts "refresh.main" first.
 */
package com.example.hxx.huifintech.view.mine.bankcard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.CardListRes;
import com.example.hxx.huifintech.mvp.presenter.BankCardListPresenter;
import com.example.hxx.huifintech.mvp.viewinf.BankCardListViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.example.hxx.huifintech.view.adapter.CardListAdapter;

import java.util.List;

@Route(path = "/app/BankCardActivity")
public class BankCardActivity extends UIPageActivity implements BankCardListViewInf {
    private ListView listView;
    private TextView addBankCardBtn;
    private String userId;
    private List<CardListRes.DataBean> cardList;
    private BankCardListPresenter bankCardListPresenter;
    private CardListAdapter cardListAdapter;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The only message code is 1, sent once a non-empty list has been stored in cardList.
            switch (msg.what){
                case 1:
                    // A fresh adapter is built on every load rather than updating the old one.
                    // cardList is only read here, after setBankCardListData has set it.
                    cardListAdapter = new CardListAdapter(getContext(),cardList);
                    listView.setAdapter(cardListAdapter);
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.me_bank_card));
        setContentViewItem(R.layout.activity_bank_card);
        init();
    }
    /**
     * init is also called from onRestart, which re-finds the views, re-attaches the listener and
     * fetches the list again.
     */
    private void init(){
        listView = (ListView)findViewById(R.id.list_view);
        addBankCardBtn = (TextView)findViewById(R.id.add_bank_card_btn);
        addBankCardBtn.setOnClickListener(this);
        initData();
    }
    private void initData() {
        userId = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("userId", "userNull");
        // bankCardListPresenter is assigned in getPresenter, which must have run before this or
        // there is no presenter to call. A missing stored userId is sent as "userNull".
        bankCardListPresenter.getBankCardListData(this,userId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_bank_card_btn:
                ARouter.getInstance().build("/app/BankCardInformationActivity").navigation(getContext());
                break;
            case R.id.title_back_overall_img:
                Intent intent = new Intent();
                intent.setAction("refresh.main");
                sendBroadcast(intent);
                break;
        }
        // super.onClick is called after the switch, so for the back image the broadcast goes out
        // before whatever the base class does with the click.
        super.onClick(v);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = new Intent();
            intent.setAction("refresh.main");
            sendBroadcast(intent);
            finish();
            // The back key is not passed to super; the activity finishes here, right after the
            // broadcast.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        bankCardListPresenter = new BankCardListPresenter();
        basePresenterList.add(bankCardListPresenter);
        return basePresenterList;
    }

    @Override
    public void setBankCardListData(List<CardListRes.DataBean> cardList) {
        // A null or empty list is ignored, so the adapter from the last non-empty load stays on
        // screen.
        if(cardList!=null && cardList.size()>0){
            this.cardList = cardList;
            handler.sendEmptyMessage(1);
        }
    }
}
