/*
 * Success page shown after stage settlement; its one button routes to the main screen through
 * ARouter and closes this page.
 */
package com.example.hxx.huifintech.view.mine.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

/**
 * @category：分期结算后操作成功
 */

@Route(path = "/app/OperateSuccessfullyActivity")
public class OperateSuccessfullyActivity extends UIPageActivity{

    private Button returnsCenterBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.operate_successfully));
        setContentViewItem(R.layout.activity_operate_successfully);
        init();
    }

    private void init(){
        returnsCenterBtn = findViewById(R.id.returns_center_btn);
        returnsCenterBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, and only then does the switch check for the return
        // button.
        super.onClick(v);
        switch (v.getId()){
            //回到首页;
            case R.id.returns_center_btn:
                // MainActivity gets the int extra "succeed" set to 3, and finish() then removes
                // this page so back does not lead to it.
                ARouter.getInstance().build("/app/MainActivity").withInt("succeed", 3).navigation(getContext());
                finish();
                break;
        }

    }
}
