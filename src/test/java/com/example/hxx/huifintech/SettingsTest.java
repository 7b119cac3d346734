/*
 * Walks the setting area of the app end to end under Robolectric: bank cards and changing one, the
 * about, help and feedback pages, resetting the payment password, logging out, and the education
 * page opened by route. Each test seeds the backend's users and orders or calls its interface
 * directly, logs in, and drives activities by clicking views. Started activities are picked up
 * with follow or nextStarted, and asynchronous work is awaited with waitFor. The private helpers
 * share the pattern of typing into EditTexts, confirming dialogs and then idling so posted work
 * runs before assertions.
 */
package com.example.hxx.huifintech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.view.MainActivity;
import com.example.hxx.huifintech.view.information.EducationalCounselingActivity;
import com.example.hxx.huifintech.view.mine.bankcard.BankCardActivity;
import com.example.hxx.huifintech.view.mine.bankcard.BankCardInformationActivity;
import com.example.hxx.huifintech.view.mine.setting.AboutUsActivity;
import com.example.hxx.huifintech.view.mine.setting.AuthenticationActivity;
import com.example.hxx.huifintech.view.mine.setting.FeedBackActivity;
import com.example.hxx.huifintech.view.mine.setting.FeedBackSubmitActivity;
import com.example.hxx.huifintech.view.mine.setting.HelpCenterActivity;
import com.example.hxx.huifintech.view.mine.setting.SettingActivity;
import com.example.hxx.huifintech.view.period.HuiFinTechFlowActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Bank cards, the setting page and what it opens, the education page. */
public class SettingsTest extends AppTest {

    @Test
    public void cardsShowTheirBank_changingOneTakesTheCodeTextedToTheNewCardsPhone() throws Exception {
        // logIn returns the id whose backend user record the next line seeds with a card and bank
        // name.
        String userId = logIn("13900000031");
        backend.users.get(userId).fluentPut("bankCard", "6222021234567890123").fluentPut("bankName", "中国工商银行");
        // The order is what gives the card row its school name and stage count; an empty stages
        // array is enough for listing.
        JSONObject order = JSON.parseObject("{courseOrderId:'9101',eduName:'新东方',coursewareName:'雅思培训',"
                + "stagesCount:'12',channelId:'2',status:'3',stages:[]}");
        // The same instance is stored, so the final bankPhone assertion reads whatever the backend
        // wrote into this object.
        backend.orders.put("9101", order.fluentPut("userId", userId));
        // Granted up front so the card change page reaches its camera and storage paths; camera is
        // denied again below on purpose.
        shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        MainActivity main = launch(MainActivity.class);
        click(main, R.id.personal_center);
        // The click sits inside the condition, so it is repeated until a start is recorded, in
        // case the first click lands before the page can react.
        waitFor("the cards", () -> main.findViewById(R.id.bank_card_layout).performClick()
                && shadowOf(main).peekNextStartedActivity() != null);
        // Built from the recorded intent so the card page gets whatever extras the personal centre
        // passed.
        ActivityController<BankCardActivity> cards = Robolectric.buildActivity(BankCardActivity.class, nextStarted(main)).setup();
        ListView list = cards.get().findViewById(R.id.list_view);
        waitFor("card row", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // Besides the text, the row's background and icon must come from the resources for this
        // bank.
        assertCard(row, "中国工商银行", "6222021234567890123", R.drawable.zhongguogongshang, R.drawable.gongshangyinhangicon);
        assertEquals("新东方", ((TextView) row.findViewById(R.id.edu_name)).getText().toString());
        // stagesCount '12' from the seeded order, shown with the 期 suffix.
        assertEquals("12期", ((TextView) row.findViewById(R.id.stages_count)).getText().toString());

        row.findViewById(R.id.change).performClick();
        BankCardInformationActivity change = follow(cards.get(), BankCardInformationActivity.class);
        // Camera is withdrawn before the first shot so the refusal path and its toast are checked
        // before the working one.
        shadowOf((Application) app).denyPermissions(Manifest.permission.CAMERA);
        click(change, R.id.shoot_icon);
        refuse(change);
        assertEquals(CAMERA_REFUSED, ShadowToast.getTextOfLatestToast());
        shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA);
        click(change, R.id.shoot_icon);
        // The shot yields recognition JSON whose number the page must copy into the card number
        // field.
        camera(change, "{\"number\":\"6225881234567890\"}");
        waitFor("card number", () -> text(change, R.id.bank_card_num).equals("6225881234567890"));
        type(change.findViewById(R.id.phone_num), "13900000032");
        click(change, R.id.code_btn);
        // The countdown label proves the code request went out before the code is read back for
        // the new phone.
        waitFor("countdown", () -> text(change, R.id.code_btn).equals("59s后重新发送"));
        // A leading 0 makes a code that cannot match, so the submit must be refused and the page
        // stay open.
        type(change.findViewById(R.id.code_num), "0" + sms("13900000032"));
        click(change, R.id.submit);
        waitFor("refusal", () -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        type(change.findViewById(R.id.code_num), sms("13900000032"));
        click(change, R.id.submit);
        waitFor("changed", change::isFinishing);
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());

        // Going through stop and restart makes the card list reload, so it must now show the new
        // card.
        cards.pause().stop().restart().start().resume();
        waitFor("new card", () -> list.getChildCount() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.bank_num)).getText().toString().equals("6225881234567890"));
        // Only the number was entered; the bank name and its two drawables must follow from it.
        assertCard(list.getChildAt(0), "招商银行", "6225881234567890", R.drawable.zhaoshangyinhang, R.drawable.zhaoshangyinhangicon);
        assertEquals("13900000032", order.getString("bankPhone"));
    }

    @Test
    public void aboutUsShowsItsPage_aHelpQuestionOpensAndClosesItsAnswer_theFlowsFaqOpensTheHelpToo() {
        SettingActivity setting = settings("13900000033");
        click(setting, R.id.about_us_layout);
        AboutUsActivity about = follow(setting, AboutUsActivity.class);
        // The about page loads a fixed address rather than one passed in.
        assertEquals("https://www.lender.example", shadowOf((WebView) about.findViewById(R.id.content)).getLastLoadedUrl());

        click(setting, R.id.help_center_layout);
        HelpCenterActivity help = follow(setting, HelpCenterActivity.class);
        // The answer starts hidden and each tap on its question flips it.
        assertFalse(shown(help, R.id.one_content));
        click(help, R.id.one_hint);
        assertTrue(shown(help, R.id.one_content));
        click(help, R.id.one_hint);
        assertFalse(shown(help, R.id.one_content));

        // The FAQ link on the flow page must lead to the same help page.
        HuiFinTechFlowActivity flow = launch(HuiFinTechFlowActivity.class);
        click(flow, R.id.flow_faq);
        follow(flow, HelpCenterActivity.class);
    }

    @Test
    public void feedbackNeedsADescription_takesAPictureFromTheGallery_andThanks() throws Exception {
        SettingActivity setting = settings("13900000034");
        click(setting, R.id.feedback_layout);
        FeedBackActivity feedback = follow(setting, FeedBackActivity.class);
        // With an empty description nothing is started, only the toast appears.
        click(feedback, R.id.submit_btn);
        assertEquals("请描述您的问题", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(feedback));

        click(feedback, R.id.feed_back_add_img);
        refuse(feedback);
        assertEquals("请至权限中心打开本应用的存储访问权限", ShadowToast.getTextOfLatestToast());
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(feedback, R.id.feed_back_add_img);
        Intent pick = nextStarted(feedback);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ImageView picked = feedback.findViewById(R.id.feed_back_add_img);
        Drawable placeholder = picked.getDrawable();
        // A gallery URI the app cannot resolve to a file path must leave the placeholder drawable
        // untouched.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.example/1")));
        assertSame("a picture without a path changes nothing", placeholder, picked.getDrawable());
        // A real MediaStore entry with JPEG bytes behind it gives the app a URI it can load as a
        // bitmap.
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "picture.jpg");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            out.write(jpeg(null));
        }
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(((ImageView) feedback.findViewById(R.id.feed_back_add_img)).getDrawable() instanceof BitmapDrawable);

        type(feedback.findViewById(R.id.feedback_describe), "还款日能否调整？");
        click(feedback, R.id.submit_btn);
        follow(feedback, FeedBackSubmitActivity.class);
    }

    @Test
    public void resetPaymentPassword_wantsEqualPasswordsAndTheCodeTextedToTheLoginPhone_thenTheOldOneFails() throws Exception {
        SettingActivity setting = settings("13900000035");
        String userId = prefs("login").getString("userId", null);
        // Interface 10038 sets 111111 as the starting payment password, so the old-password check
        // at the end has something to fail.
        post("10038", "{userId:'" + userId + "',password:'111111',repassword:'111111'}");
        click(setting, R.id.reset_payment_password_layout);
        AuthenticationActivity auth = follow(setting, AuthenticationActivity.class);

        click(auth, R.id.authentication_layout);
        AlertDialog codeDialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title carries the last four digits of the login phone: 13900000035 gives 0035.
        assertEquals("请输入尾号0035手机收到的验证码", ((TextView) codeDialog.findViewById(R.id.title_vice_heading)).getText().toString());
        codeDialog.findViewById(R.id.code_btn).performClick();
        waitFor("countdown", () -> ((TextView) codeDialog.findViewById(R.id.code_btn)).getText().toString().equals("59s后重新发送"));
        String code = sms("13900000035");
        // With a wrong code and unequal passwords, the mismatch toast comes first, so the password
        // check runs before the code is judged.
        AlertDialog reset = passwords(codeDialog, "0" + code, "222222", "333333");
        assertEquals(app.getString(R.string.two_passwords_do_not_match), ShadowToast.getTextOfLatestToast());
        // A null code reuses the still-open password dialog; equal passwords now reach the server,
        // which rejects the wrong code.
        passwords(reset, null, "222222", "222222");
        waitFor("refusal", () -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelled so a fresh code dialog can be opened and the correct code entered.
        reset.findViewById(R.id.cancel_btn).performClick();

        click(auth, R.id.authentication_layout);
        reset = passwords(ShadowAlertDialog.getLatestAlertDialog(), code, "222222", "222222");
        waitFor("reset", auth::isFinishing);
        assertEquals(app.getString(R.string.reset_payment_password_successfully), ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isShowing());
        // Interface 10024 takes the MD5 hex of the password; only the new one must be accepted.
        assertFalse(post("10024", "{userId:'" + userId + "',password:'" + md5("111111") + "'}").getBooleanValue("success"));
        assertTrue(post("10024", "{userId:'" + userId + "',password:'" + md5("222222") + "'}").getBooleanValue("success"));
    }

    @Test
    public void logOutAfterConfirmingClearsTheLoginAndLandsOnThePersonalTabLoggedOut() {
        SettingActivity setting = settings("13900000036");
        click(setting, R.id.quit);
        // Logging out takes the confirmation dialog; the click on quit alone only shows it.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(prefs("login").getAll().isEmpty());
        assertTrue(prefs("phoneTxt").getAll().isEmpty());
        assertTrue(setting.isFinishing());
        // Landing on the main page with the register view visible shows the personal tab in its
        // logged out state.
        assertTrue(shown(follow(setting, MainActivity.class), R.id.register));
    }

    @Test
    public void educationPageOpensTheAddressItsRouteCarries() {
        String address = backend.address() + "jiaoyuzixun.html";
        // Navigation records a start on the application rather than on an activity, so the intent
        // is read from the application's shadow.
        ARouter.getInstance().build("/app/EducationalCounselingActivity").withString("jiaoyuzixun", address).navigation(app);
        EducationalCounselingActivity page = launch(EducationalCounselingActivity.class,
                shadowOf((Application) app).getNextStartedActivity());
        // The page must load exactly the address carried in the route's extra.
        assertEquals(address, shadowOf((WebView) page.findViewById(R.id.content)).getLastLoadedUrl());
        click(page, R.id.btn_back);
        assertTrue(page.isFinishing());
    }

    /** Logged in with that phone, the setting page opened from the personal centre. */
    private SettingActivity settings(String phone) {
        // Logged in before launching, so the personal centre offers the setting entry rather than
        // registration.
        logIn(phone);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.personal_center);
        click(main, R.id.setting_txt);
        return follow(main, SettingActivity.class);
    }

    private static void assertCard(View row, String bank, String number, int background, int icon) {
        assertEquals(bank, ((TextView) row.findViewById(R.id.bank_name)).getText().toString());
        assertEquals(number, ((TextView) row.findViewById(R.id.bank_num)).getText().toString());
        // getCreatedFromResId checks which drawable resource the background was built from, not
        // just that one is set.
        assertEquals(background, shadowOf(row.findViewById(R.id.bank_layout).getBackground()).getCreatedFromResId());
        assertEquals(icon, shadowOf(row.findViewById(R.id.icon).getBackground()).getCreatedFromResId());
    }

    /** Types the code (into the code dialog, when given) and the two passwords, confirming each dialog. */
    private static AlertDialog passwords(AlertDialog dialog, String code, String password, String again) {
        // When a code is given, confirming the code dialog opens the password dialog, which is
        // then taken as the latest alert.
        if (code != null) {
            type(dialog.findViewById(R.id.verification_code_txt), code);
            dialog.findViewById(R.id.confirm_btn).performClick();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        type(dialog.findViewById(R.id.password_txt), password);
        type(dialog.findViewById(R.id.again_password_txt), again);
        dialog.findViewById(R.id.confirm_btn).performClick();
        // Idling lets the confirm handlers and any posted responses run before the caller asserts
        // on toasts or dialogs.
        idle();
        return dialog;
    }

    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** The stand-in's answer to that interface code, asked directly. */
    private JSONObject post(String code, String json) throws Exception {
        // The interface code is appended to app/ on the backend's address, and the JSON body is
        // written as UTF-8.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.address() + "app/" + code).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            // Backend.read collects the whole response stream, which is parsed as one JSON object.
            return JSON.parseObject(new String(Backend.read(in), StandardCharsets.UTF_8));
        }
    }

    private static String md5(String text) throws Exception {
        // Signum 1 keeps the digest positive, and %032x pads leading zeros so the hex is always 32
        // characters.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }
}
