/*
 * Hosts the bill screen's two tabs, current bills and repayment records, as fragments inside the
 * bill_particulars FrameLayout. The radio buttons drive selected(), which hides every fragment
 * already created and then adds or shows the chosen one. init() runs from both onCreate and
 * onRestart, so coming back to this screen always resets it to a fresh current-bills fragment. The
 * back icon and the hardware back key take the same exit: they send a "refresh.main" broadcast and
 * finish.
 */
package com.example.hxx.huifintech.view.mine.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

/**
 * 我的账单
 */
@Route(path = "/app/BillActivity")
public class BillActivity extends UIPageActivity implements View.OnClickListener {

    private RadioButton inReimbursement;
    private RadioButton repaymentHistory;
    private FrameLayout billParticulars;

    /**
     * A null field means that fragment has not been added to bill_particulars yet, so selected()
     * adds it instead of showing it.
     */
    private NowadaysFragment nowadaysFragment;
    private RecordFragment recordFragment;
    private RefundFragment refundFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.activity_bill);
        init();
    }

    /**
     * Looks up the views, wires the listeners and resets the tab. It is safe to run again from
     * onRestart because setOnClickListener replaces any earlier listener.
     */
    private void init() {
        inReimbursement = findViewById(R.id.in_reimbursement);
        repaymentHistory = findViewById(R.id.repayment_history);
        billParticulars = findViewById(R.id.bill_particulars);
        ImageView back = findViewById(R.id.title_back_img);
        back.setOnClickListener(this);
        inReimbursement.setOnClickListener(this);
        repaymentHistory.setOnClickListener(this);
        initDefultView();
    }

    @Override
    public void onClick(View v) {
        // The tab ids map to the codes that selected() expects: in_reimbursement is 1 and
        // repayment_history is 2.
        switch (v.getId()) {
            case R.id.in_reimbursement:
                selected(1);
                break;
            case R.id.repayment_history:
                selected(2);
                break;
            case R.id.title_back_img:
                // The broadcast is sent before finish so that any receiver for "refresh.main" can
                // reload; onKeyDown repeats this path for the back key.
                Intent intent = new Intent();
                intent.setAction("refresh.main");
                sendBroadcast(intent);
                finish();
                break;
        }
    }

    /**
     * For example, the first tap on repayment_history hides nowadaysFragment, creates
     * recordFragment and adds it; a later tap on in_reimbursement hides both and shows
     * nowadaysFragment. Any other status hides everything and shows nothing.
     */
    private void selected(int status) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding first keeps only one fragment visible in the shared container.
        hideFragment(transaction);
        if (status == 1) {
            if (nowadaysFragment == null) {
                nowadaysFragment = new NowadaysFragment();
                transaction.add(R.id.bill_particulars, nowadaysFragment);
            } else {
                transaction.show(nowadaysFragment);
            }
        }
        if (status == 2) {
            if (recordFragment == null) {
                recordFragment = new RecordFragment();
                transaction.add(R.id.bill_particulars, recordFragment);
            } else {
                transaction.show(recordFragment);
            }
        }
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (nowadaysFragment != null) {
            transaction.hide(nowadaysFragment);
        }
        if (recordFragment != null) {
            transaction.hide(recordFragment);
        }
    }

    /**
     * Always builds a new NowadaysFragment rather than reusing the old one.
     */
    private void initDefultView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        nowadaysFragment = new NowadaysFragment();
        // replace removes any existing record fragment from the container, so the reference is
        // cleared to make the next selected(2) add a new one instead of showing a removed
        // fragment.
        recordFragment = null;
        // Replacing drops the fragments shown before a restart or restored after a recreation.
        // onRestart comes before the fragment manager takes commits again; it runs them at onStart.
        transaction.replace(R.id.bill_particulars, nowadaysFragment);
        // A plain commit throws IllegalStateException once state has been saved; this variant does
        // not throw, and the transaction may be lost if state is saved again.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-runs the whole setup, so the screen always comes back on the current-bills tab.
        init();
    }

    /**
     * 监听屏幕按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        int keyAction = event.getAction();

        // Only the back key's down event is handled here; every other key and action goes to the
        // superclass.
        if (KeyEvent.ACTION_DOWN == keyAction) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                Intent intent = new Intent();
                intent.setAction("refresh.main");
                sendBroadcast(intent);
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
