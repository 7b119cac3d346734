/*
 * Shows the tuition-installment flow page with two actions: the FAQ text opens the help center
 * through ARouter, and the confirm text closes the screen.
 */
package com.example.hxx.huifintech.view.period;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

@Route(path = "/app/HuiFinTechFlowActivity")
public class HuiFinTechFlowActivity extends UIPageActivity {
    //常见问题
    private TextView flowFaq;
    //确认完成
    private TextView flowOk;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.huifintech_tuition_installments));
        setContentViewItem(R.layout.activity_hui_fin_tech_flow);
        init();
    }

    private void init(){
        flowFaq = (TextView) findViewById(R.id.flow_faq);
        // The activity itself is the listener for both texts, so onClick below tells them apart by
        // view id.
        flowFaq.setOnClickListener(this);
        flowOk = (TextView) findViewById(R.id.flow_ok);
        flowOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch then handles only the two ids registered
        // in init and ignores any other.
        super.onClick(v);
        switch (v.getId()){
            case R.id.flow_faq:
                ARouter.getInstance().build("/app/HelpCenterActivity").navigation(getContext());
                break;
            case R.id.flow_ok:
                finish();
                break;
        }
    }
}
