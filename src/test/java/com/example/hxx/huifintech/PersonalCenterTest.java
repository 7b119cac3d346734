/*
 * Robolectric tests of MainActivity's personal centre tab. Logged out, it shows the register
 * entry. Logged in, it fills account figures and status markers from the backend user record and
 * orders, and shows a reminder driven by the dialog_count preference. Each row starts its own
 * screen, and the fragment's refresh receiver must be registered once across restarts and removed
 * on destroy.
 */
package com.example.hxx.huifintech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.view.MainActivity;
import com.example.hxx.huifintech.view.mine.BasicInformationActivity;
import com.example.hxx.huifintech.view.mine.PersonalCenterFragment;
import com.example.hxx.huifintech.view.mine.bankcard.BankCardActivity;
import com.example.hxx.huifintech.view.mine.bill.BillActivity;
import com.example.hxx.huifintech.view.mine.order.OrderActivity;
import com.example.hxx.huifintech.view.mine.realname.RealNameActivity;
import com.example.hxx.huifintech.view.mine.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PersonalCenterTest extends AppTest {

    /**
     * Callers wait for the tab's data themselves, since the figures are checked through waitFor.
     */
    private MainActivity personalCentre() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.personal_center);
        return main;
    }

    /**
     * Two full pause-to-resume cycles must leave exactly one refresh receiver registered, and
     * destroying the activity drops the count to zero.
     */
    @Test
    public void loggedOutShowsRegister_oneRefreshReceiverServesEveryRestartUntilDestroyed() {
        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = page.get();
        click(main, R.id.personal_center);
        assertTrue(shown(main, R.id.register));
        assertFalse(shown(main, R.id.real_name_status));

        page.pause().stop().restart().start().resume();
        page.pause().stop().restart().start().resume();
        assertEquals(1, refreshReceivers());
        page.pause().stop().destroy();
        assertEquals(0, refreshReceivers());
    }

    /**
     * Counts registered receivers whose class is declared inside PersonalCenterFragment, so
     * receivers of other classes are ignored.
     */
    private long refreshReceivers() {
        return shadowOf((Application) app).getRegisteredReceivers().stream()
                .filter(receiver -> receiver.broadcastReceiver.getClass().getEnclosingClass() == PersonalCenterFragment.class)
                .count();
    }

    @Test
    public void loggedInShowsFiguresMarkersAndTheSupplementReminderOncePerLaunch() {
        String userId = logIn("13800000003");
        JSONObject user = backend.users.get(userId);
        user.put("identity", true);
        user.put("more", true);
        // One paid and one unpaid stage, each 1000 capital and 50 fee. The amount due is the
        // unpaid 1000 + 50 = 1050.00, and the available credit of 49000.00 is 1000 below the
        // 50000.00 limit.
        JSONObject order = JSON.parseObject("{\"courseOrderId\":\"9001\",\"status\":14,\"stages\":["
                + "{\"capitalMoney\":1000,\"serviceFee\":50,\"paid\":true},"
                + "{\"capitalMoney\":1000,\"serviceFee\":50,\"paid\":false}]}");
        order.put("userId", userId);
        backend.orders.put("9001", order);
        // dialog_count true makes the reminder due; showing it must set the preference back to
        // false, so it appears once per launch.
        prefs("dialog_count").edit().putBoolean("dialog_count", true).commit();

        MainActivity main = personalCentre();
        waitFor("account figures", () -> text(main, R.id.number).equals("13800000003"));
        assertFalse(shown(main, R.id.register));
        assertEquals("1050.00", text(main, R.id.current_also_money));
        assertEquals("50000.00", text(main, R.id.combination_money));
        assertEquals("49000.00", text(main, R.id.available_credit_money));
        waitFor("markers", () -> shown(main, R.id.real_name_status));
        assertTrue(shown(main, R.id.bank_card_status));
        assertFalse("contacts are missing", shown(main, R.id.basic_information_status));

        waitFor("reminder", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(reminder.isShowing());
        assertFalse(prefs("dialog_count").getBoolean("dialog_count", false));
        reminder.findViewById(R.id.cancel_btn).performClick();
        assertFalse(reminder.isShowing());
    }

    @Test
    public void loggedInEachRowOpensItsScreen() {
        String userId = logIn("13800000005");
        JSONObject order = JSON.parseObject("{\"courseOrderId\":\"9002\",\"status\":\"3\",\"stages\":[]}");
        order.put("userId", userId);
        backend.orders.put("9002", order);
        MainActivity main = personalCentre();
        int[] rows = {R.id.bill_layout, R.id.order_layout, R.id.setting_txt, R.id.basic_information_layout,
                R.id.real_name_authentication_layout};
        Class<?>[] screens = {BillActivity.class, OrderActivity.class, SettingActivity.class,
                BasicInformationActivity.class, RealNameActivity.class};
        // Each row is checked through the class of the next started intent, one click per row in
        // turn.
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
        // The bank card row is clicked again inside waitFor until it starts BankCardActivity,
        // because what it does depends on the user's orders.
        waitFor("bank cards", () -> {
            click(main, R.id.bank_card_layout);
            Intent next = nextStarted(main);
            return next != null && next.getComponent().getClassName().equals(BankCardActivity.class.getName());
        });
    }

    /**
     * Waiting for the figures first ensures the user's data has loaded before the click; with no
     * orders the row shows this toast instead of opening a screen.
     */
    @Test
    public void bankCardsRowWithoutAnyCardAsksForAnInstalmentFirst() {
        logIn("13800000004");
        MainActivity main = personalCentre();
        waitFor("account figures", () -> text(main, R.id.number).equals("13800000004"));
        click(main, R.id.bank_card_layout);
        assertEquals("您还没有进行学费分期，请先去进行学费分期", ShadowToast.getTextOfLatestToast());
    }
}
