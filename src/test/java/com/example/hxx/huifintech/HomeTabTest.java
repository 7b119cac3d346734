/*
 * Robolectric tests of MainActivity's home and personal tabs, where the stored login state decides
 * whether the apply or the quit control is shown. A "refresh.main" broadcast makes a running
 * screen read that state again. Quitting through the confirm dialog clears the "login" flag, so
 * both tabs go back to their logged-out form. The last test counts the receivers registered for
 * "refresh.main" over repeated pause/resume cycles, which pins that the home tab registers once
 * and unregisters on destroy.
 */
package com.example.hxx.huifintech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.example.hxx.huifintech.view.MainActivity;
import com.example.hxx.huifintech.view.period.HuiFinTechFlowActivity;
import com.example.hxx.huifintech.view.period.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeTabTest extends AppTest {

    @Test
    public void loginStateChoosesApplyOrQuit_quitClearsTheLoginOfBothTabs() {
        MainActivity main = launch(MainActivity.class);
        assertTrue(shown(main, R.id.i_apply));
        assertFalse(shown(main, R.id.quit));

        // Logging in after launch changes nothing on screen until the broadcast is sent and the
        // main looper idled; only then is quit expected in place of apply.
        logIn("13800000001");
        app.sendBroadcast(new Intent("refresh.main"));
        idle();
        assertTrue(shown(main, R.id.quit));
        assertFalse(shown(main, R.id.i_apply));
        click(main, R.id.personal_center);
        assertFalse(shown(main, R.id.register));
        click(main, R.id.tuition_fee);

        // Quit asks for confirmation first: the latest AlertDialog is that dialog, and its confirm
        // button is what clears the stored login.
        click(main, R.id.quit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.confirm_btn).performClick();
        idle();
        assertFalse(prefs("login").getBoolean("login", false));
        assertTrue(shown(main, R.id.i_apply));
        assertFalse(shown(main, R.id.quit));
        click(main, R.id.personal_center);
        assertTrue(shown(main, R.id.register));
        // Once logged out, the order row is expected to route to LoginActivity rather than to the
        // order screen.
        click(main, R.id.order_layout);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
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

    @Test
    public void theHomeTabListensOnceHoweverOftenTheScreenComesBack_andNoMoreOnceItIsGone() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 3; i++) {
            // Three full stop-and-restart cycles: if a receiver were added on each start or resume
            // without a matching removal, the count below would be above one.
            controller.pause().stop().restart().start().resume();
        }
        assertEquals(1, refreshReceivers());
        logIn("13800000003");
        app.sendBroadcast(new Intent("refresh.main"));
        idle();
        assertTrue(shown(controller.get(), R.id.quit));
        controller.pause().stop().destroy();
        assertEquals(0, refreshReceivers());
    }

    /**
     * Counts the application's registered receivers whose filter has the "refresh.main" action,
     * whichever component registered them.
     */
    private long refreshReceivers() {
        return shadowOf((Application) app).getRegisteredReceivers().stream()
                .filter(receiver -> receiver.intentFilter.hasAction("refresh.main")).count();
    }
}
