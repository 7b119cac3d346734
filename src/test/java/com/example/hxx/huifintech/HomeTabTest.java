package com.example.hxx.huifintech;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.example.hxx.huifintech.view.MainActivity;
import com.example.hxx.huifintech.view.period.HuiFinTechFlowActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeTabTest extends AppTest {

    @Test
    public void loginStateChoosesApplyOrQuit_quitClearsTheLogin() {
        MainActivity main = launch(MainActivity.class);
        assertTrue(shown(main, R.id.i_apply));
        assertFalse(shown(main, R.id.quit));

        logIn("13800000001");
        app.sendBroadcast(new Intent("refresh.main"));
        idle();
        assertTrue(shown(main, R.id.quit));
        assertFalse(shown(main, R.id.i_apply));

        click(main, R.id.quit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertFalse(prefs("login").getBoolean("login", false));
        assertTrue(shown(main, R.id.i_apply));
        assertFalse(shown(main, R.id.quit));
    }

    @Test
    public void loggedInAtStartShowsQuit_andTheFlowExplainerOpens() {
        logIn("13800000002");
        MainActivity main = launch(MainActivity.class);
        assertTrue(shown(main, R.id.quit));

        click(main, R.id.apply_prompt);
        HuiFinTechFlowActivity flow = follow(main, HuiFinTechFlowActivity.class);
        click(flow, R.id.flow_ok);
        assertTrue(flow.isFinishing());
    }
}
