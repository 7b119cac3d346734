package com.example.hxx.huifintech.view.mine.order;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

/**
 * @category：账单
 */
@Route(path = "/app/OrderMyBillActivity")
public class OrderMyBillActivity extends UIPageActivity implements View.OnClickListener {
    //页面布局;
    private RadioButton stayStillBillBtn, billHasAlsoBtn;
    private FrameLayout billParticulars;

    private StayStillBillFragment stayStillBillFragment;
    private BillHasAlsoFragment billHasAlsoFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.activity_order_my_bill);
        init();
    }

    private void init() {
        stayStillBillBtn =  findViewById(R.id.stay_still_bill_btn);
        stayStillBillBtn.setOnClickListener(this);
        billHasAlsoBtn =  findViewById(R.id.bill_has_also_btn);
        billHasAlsoBtn.setOnClickListener(this);
        billParticulars =  findViewById(R.id.bill_particulars);
        ImageView backImg = findViewById(R.id.title_back_img);
        backImg.setOnClickListener(this);
        initDefultView();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //待还账单;
            case R.id.stay_still_bill_btn:
                selected(1);
                break;
            //已还账单;
            case R.id.bill_has_also_btn:
                selected(2);
                break;
            case R.id.title_back_img:
                finish();
                break;
        }
    }

    /*选中对应方法*/
    private void selected(int status) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding every existing fragment first leaves exactly one visible after the commit.
        hideFragment(transaction);
        if (status == 1) {
            if (stayStillBillFragment == null) {
                stayStillBillFragment = new StayStillBillFragment();
                transaction.add(R.id.bill_particulars, stayStillBillFragment);
            } else {
                transaction.show(stayStillBillFragment);
            }
        }
        if (status == 2) {
            if (billHasAlsoFragment == null) {
                billHasAlsoFragment = new BillHasAlsoFragment();
                transaction.add(R.id.bill_particulars, billHasAlsoFragment);
            } else {
                transaction.show(billHasAlsoFragment);
            }
        }
        transaction.commit();
    }

    //隐藏所有frament;
    private void hideFragment(FragmentTransaction transaction){
        //隐藏所有fragment
        if (stayStillBillFragment!=null){
            transaction.hide(stayStillBillFragment);
        }

        if (billHasAlsoFragment!=null){
            transaction.hide(billHasAlsoFragment);
        }
    }

    /*初始化fragment*/
    private void initDefultView(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The pending tab is created here, so stayStillBillFragment is never null later and
        // selected(1) only shows it. Replacing drops the fragments shown before a restart;
        // onRestart comes before the fragment manager takes commits again, it runs them at onStart.
        stayStillBillFragment = new StayStillBillFragment();
        billHasAlsoFragment = null;
        transaction.replace(R.id.bill_particulars, stayStillBillFragment);
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-runs init on restart. This binds the listeners again and also runs initDefultView
        // again, which puts a fresh pending tab in place of the fragments shown before.
        init();
    }
}
