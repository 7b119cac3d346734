/*
 * Robolectric tests of LoginActivity: the phone check and code countdown, login with the texted
 * code, and where a successful login leads. That destination depends on which row or button of
 * MainActivity opened the login, or on a course bundle passed in. loginFrom clicks the entry on a
 * launched MainActivity and follows to the LoginActivity it started. logInWith then logs that
 * screen in for a phone, and each test checks the next started activity or the refreshed screen.
 */
package com.example.hxx.huifintech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.hxx.huifintech.view.MainActivity;
import com.example.hxx.huifintech.view.mine.BasicInformationActivity;
import com.example.hxx.huifintech.view.mine.order.OrderActivity;
import com.example.hxx.huifintech.view.mine.realname.RealNameActivity;
import com.example.hxx.huifintech.view.mine.setting.SettingActivity;
import com.example.hxx.huifintech.view.period.LoginActivity;
import com.example.hxx.huifintech.view.period.perfect.ApplyLoanActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


public class LoginTest extends AppTest {

    @Test
    public void codeGoesOnlyToAValidPhone_andTheButtonCountsDown_aRefusalShowsInTheDialog() {
        LoginActivity login = loginFrom(launch(MainActivity.class), R.id.i_apply);
        // A seven-digit number fails the format check with a toast at once, with no waiting
        // needed.
        type(login, R.id.phone_txt, "1380000");
        click(login, R.id.code_btn);
        assertEquals("号码输入格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());

        // Eleven digits pass the format check, but this number is refused by the backend; the
        // refusal comes as a dialog, and the button keeps its first label.
        type(login, R.id.phone_txt, "12000000000");
        click(login, R.id.code_btn);
        waitFor("refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("手机号码不存在，请核对后重新输入", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertEquals("获取验证码", text(login, R.id.code_btn));

        type(login, R.id.phone_txt, "13800000011");
        click(login, R.id.code_btn);
        // After a code is sent the button counts down and is not clickable; advancing the main
        // looper 59 seconds brings it to the resend label.
        waitFor("countdown", () -> text(login, R.id.code_btn).equals("59s后重新发送"));
        // The code texted to this phone has six digits.
        assertEquals(6, sms("13800000011").length());
        assertFalse(login.findViewById(R.id.code_btn).isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("重新发送", text(login, R.id.code_btn));
    }

    @Test
    public void applyButton_aWrongCodeStoresNothing_theTextedCodeLogsInAndComesBackToTheHomeTab() {
        LoginActivity login = loginFrom(launch(MainActivity.class), R.id.i_apply);
        type(login, R.id.phone_txt, "13800000012");
        // The login button stays hidden until a code is entered.
        assertFalse(shown(login, R.id.login_red_btn));
        // No code was requested for this phone, so "1234" is refused, and nothing is written to
        // the "login" prefs.
        type(login, R.id.code_txt, "1234");
        click(login, R.id.login_red_btn);
        waitFor("refusal", () -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(prefs("login").getAll().isEmpty());

        logInWith(login, "13800000012");
        // A successful login stores the backend's userId and the flag under prefs "login", and the
        // phone under "phoneTxt".
        assertEquals(backend.userByPhone("13800000012").getString("userId"), prefs("login").getString("userId", null));
        assertTrue(prefs("login").getBoolean("login", false));
        assertEquals("13800000012", prefs("phoneTxt").getString("phoneTxt", null));
        assertTrue(shown(follow(login, MainActivity.class), R.id.quit));
    }

    @Test
    public void registerRowComesBackToThePersonalTabLoggedIn() {
        LoginActivity login = loginFrom(personalCentre(), R.id.register);
        logInWith(login, "13800000013");
        MainActivity main = follow(login, MainActivity.class);
        waitFor("account figures", () -> text(main, R.id.number).equals("13800000013"));
        assertFalse(shown(main, R.id.register));
    }

    @Test
    public void bankCardRowRefreshesThePersonalCentreAfterLogin() {
        MainActivity main = personalCentre();
        LoginActivity login = loginFrom(main, R.id.bank_card_layout);
        logInWith(login, "13800000014");
        // From the bank-card row no new screen is started; the existing main screen is refreshed
        // in place to show the phone.
        assertNull(nextStarted(login));
        waitFor("account figures", () -> text(main, R.id.number).equals("13800000014"));
        assertFalse(shown(main, R.id.register));
    }

    @Test
    public void settingRowGoesOnToTheSettingPage() {
        LoginActivity login = loginFrom(personalCentre(), R.id.setting_txt);
        logInWith(login, "13800000015");
        follow(login, SettingActivity.class);
    }

    @Test
    public void orderRealNameAndBasicInformationRows_andACourse_goOnToTheirScreensAfterLogin() {
        int[] rows = {R.id.order_layout, R.id.real_name_authentication_layout, R.id.basic_information_layout};
        Class<?>[] screens = {OrderActivity.class, RealNameActivity.class, BasicInformationActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Clearing the login before each round keeps the row behind LoginActivity; the phones
            // differ per round, "13800000020" to "13800000022".
            prefs("login").edit().clear().commit();
            LoginActivity login = loginFrom(personalCentre(), rows[i]);
            logInWith(login, "1380000002" + i);
            assertEquals(screens[i].getName(), nextStarted(login).getComponent().getClassName());
        }

        Bundle course = new Bundle();
        course.putString("coursewareId", "1011");
        course.putString("coursewarePrice", "12000.00");
        course.putBoolean("ApplyLoanActivity", true);
        // A course bundle under "CourseSelect" sends the login on to ApplyLoanActivity, which
        // shows the course price as the amount.
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("CourseSelect", course));
        logInWith(login, "13800000029");
        ApplyLoanActivity apply = follow(login, ApplyLoanActivity.class);
        assertEquals("12000.00", text(apply, R.id.turnover_amount_txt));
    }

    private MainActivity personalCentre() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.personal_center);
        return main;
    }

    /**
     * Clicks the entry on the main screen and returns the LoginActivity it started.
     */
    private LoginActivity loginFrom(MainActivity main, int id) {
        click(main, id);
        return follow(main, LoginActivity.class);
    }

    /**
     * Casts to EditText, so only input fields can be typed into this way.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
