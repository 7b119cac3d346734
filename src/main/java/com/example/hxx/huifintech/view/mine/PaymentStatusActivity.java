/*
 * Shows a payment result from the intent's "message" extra. The exact string "succeed" gives the
 * success image and texts. Any other non-null value gives the failure image and is shown as the
 * reason. The button goes back to the main screen through the router, with the int extra "succeed"
 * set to 3.
 */
package com.example.hxx.huifintech.view.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

/**
 * 支付信息
 */
@Route(path = "/app/PaymentStatusActivity")
public class PaymentStatusActivity extends UIPageActivity {


    private String message;
    private Button returnsCenterBtn;
    private ImageView paymentImg;
    private TextView paymentStatus;
    private TextView reimbursementMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.payment_status));
        setContentViewItem(R.layout.activity_payment_status);
        init();
    }

    private void init() {
        paymentImg = (ImageView) findViewById(R.id.payment_img);
        paymentStatus = (TextView) findViewById(R.id.payment_status);
        reimbursementMessage = (TextView) findViewById(R.id.reimbursement_message);
        returnsCenterBtn = (Button) findViewById(R.id.returns_center_btn);
        returnsCenterBtn.setOnClickListener(this);

        // With no "message" extra neither branch runs, and the layout's default image and texts
        // remain.
        if (getIntent().getStringExtra("message") != null) {
            if (getIntent().getStringExtra("message").equals("succeed")) {
                paymentImg.setBackgroundResource(R.drawable.order_details);
                paymentStatus.setText(getString(R.string.payment_successful));
                reimbursementMessage.setText(getString(R.string.check_billing_status));
            } else {
                // Any value other than "succeed", such as an error text, is shown word for word as
                // the explanation line.
                message = getIntent().getStringExtra("message");
                paymentStatus.setText(getString(R.string.payment_failure));
                paymentImg.setBackgroundResource(R.drawable.payment_failure);
                reimbursementMessage.setText(message);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every tap, and only the return button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.returns_center_btn:
                // The int extra 3 is passed as is to the main screen, which decides what it
                // selects.
                ARouter.getInstance().build("/app/MainActivity").withInt("succeed", 3).navigation(getContext());
                break;
        }
    }
}
