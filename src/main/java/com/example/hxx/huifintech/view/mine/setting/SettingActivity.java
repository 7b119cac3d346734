/*
 * Serves as the settings menu: four rows open other screens through ARouter paths, and a quit row
 * asks for confirmation in a custom dialog before clearing stored login data. Leaving by the title
 * back image or the back key sends a "refresh.main" broadcast, so a receiver registered for that
 * action can refresh itself.
 */
package com.example.hxx.huifintech.view.mine.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.util.CleanDataUtil;
import com.example.hxx.huifintech.view.UIPageActivity;

@Route(path = "/app/SettingActivity")
public class SettingActivity extends UIPageActivity {

    /**
     * Set in init; each row and the quit text get this activity as their click listener.
     */
    private RelativeLayout aboutUsLayout,helpCenterLayout,feedbackLayout,resetPaymentPasswordLayout;
    private TextView quit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.setting));
        setContentViewItem(R.layout.activity_setting);
        init();
    }

    private void init(){
        aboutUsLayout = (RelativeLayout)findViewById(R.id.about_us_layout);
        aboutUsLayout.setOnClickListener(this);
        helpCenterLayout = (RelativeLayout)findViewById(R.id.help_center_layout);
        helpCenterLayout.setOnClickListener(this);
        feedbackLayout = (RelativeLayout)findViewById(R.id.feedback_layout);
        feedbackLayout.setOnClickListener(this);
        resetPaymentPasswordLayout = (RelativeLayout)findViewById(R.id.reset_payment_password_layout);
        resetPaymentPasswordLayout.setOnClickListener(this);
        quit = (TextView)findViewById(R.id.quit);
        quit.setOnClickListener(this);
    }

    /**
     * Dispatches by view ID. The four navigation rows only start the target screen and leave this
     * one open. super.onClick runs after the switch, so the base class sees every click, including
     * quit, once this handling is done.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.about_us_layout:
                ARouter.getInstance().build("/app/AboutUsActivity").navigation(getContext());
                break;
            case R.id.help_center_layout:
                ARouter.getInstance().build("/app/HelpCenterActivity").navigation(getContext());
                break;
            case R.id.feedback_layout:
                ARouter.getInstance().build("/app/FeedBackActivity").navigation(getContext());
                break;
            case R.id.reset_payment_password_layout:
                ARouter.getInstance().build("/app/AuthenticationActivity").navigation(getContext());
                break;
            // init sets no listener on this ID, so this case serves clicks on the title back image
            // that reach this onClick from elsewhere. It only sends the broadcast and does not
            // call finish itself.
            case R.id.title_back_overall_img:
                Intent back = new Intent();
                back.setAction("refresh.main");
                sendBroadcast(back);
                break;
            case R.id.quit:
                LayoutInflater  layoutInflater = LayoutInflater.from(getContext());
                View dialogView = layoutInflater.inflate(R.layout.common_dialog , null);
                final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                Window window = dialog.getWindow();
                // A transparent window background lets the dialog layout's own background show
                // instead of the default frame.
                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                TextView title_main_heading=(TextView) dialogView.findViewById(R.id.title_main_heading);
                TextView cancel_btn=(TextView) dialogView.findViewById(R.id.cancel_btn);
                TextView confirm_btn=(TextView) dialogView.findViewById(R.id.confirm_btn);
                title_main_heading.setText("您确定要退出吗");
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Confirm clears the six stored entries named below and opens MainActivity with
                // the int extra "succeed" set to 3. It then finishes this screen.
                confirm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        CleanDataUtil.cleanSharedPreferencesData(getContext(), "login");
                        CleanDataUtil.cleanSharedPreferencesData(getContext(), "eduId");
                        CleanDataUtil.cleanSharedPreferencesData(getContext(), "phoneTxt");
                        CleanDataUtil.cleanSharedPreferencesData(getContext(), "current_status");
                        CleanDataUtil.cleanSharedPreferencesData(getContext(), "dialog_count");
                        CleanDataUtil.cleanSharedPreferencesData(getContext(), "process_piece_orderId");
                        ARouter.getInstance().build("/app/MainActivity").withInt("succeed", 3).navigation(getContext());
                        finish();
                    }
                });
                // Not cancelable, so the back key and taps outside leave the dialog open; only the
                // two buttons dismiss it.
                dialog.setCancelable(false);
                dialog.show();
                // The custom view is set after show() because AlertDialog installs its own content
                // when first shown, which would replace a view set earlier. The dp_20 side padding
                // then insets the dialog from the screen edges.
                dialog.setContentView(dialogView);
                window.getDecorView().setPadding(getResources().getDimensionPixelSize(R.dimen.dp_20),0,getResources().getDimensionPixelSize(R.dimen.dp_20),0);
                break;
        }
        super.onClick(v);
    }

    /**
     * On a back-key press this screen sends the same "refresh.main" broadcast as the title back
     * image, then finishes itself. It returns false without calling super.onKeyDown; other keys
     * and actions go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                Intent back = new Intent();
                back.setAction("refresh.main");
                sendBroadcast(back);
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
