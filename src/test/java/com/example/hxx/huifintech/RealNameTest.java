/*
 * Robolectric tests for the completion page UltimatelyActivity, carrier certification through
 * HTMLUrlActivity, the real-name page, the photo page and the identity information page. applied()
 * gives every test a logged-in user, order 9001 in the process_piece_orderId preference, and
 * camera and storage granted. Tests set flags and fields on the backend user record before
 * launching, and read the record back to see what submissions saved. Several tests check that
 * camera results reach a recreated page and that shots taken while a backend request is held open
 * are still recognised.
 */
package com.example.hxx.huifintech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.view.MainActivity;
import com.example.hxx.huifintech.view.mine.realname.RealNameActivity;
import com.example.hxx.huifintech.view.period.HTMLUrlActivity;
import com.example.hxx.huifintech.view.period.electricity.BrainpowerElectricityActivity;
import com.example.hxx.huifintech.view.period.perfect.ShootActivity;
import com.example.hxx.huifintech.view.period.perfect.ThreeShootActivity;
import com.example.hxx.huifintech.view.period.perfect.TwoShootActivity;
import com.example.hxx.huifintech.view.period.perfect.UltimatelyActivity;
import com.example.hxx.huifintech.view.period.perfect.center.IdentityInformationActivity;
import com.example.hxx.huifintech.view.period.perfect.center.PersonalPhotoActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The completion page, carrier certification and the real-name pages. */
public class RealNameTest extends AppTest {
    /**
     * Used both as the value the card recognition returns and as the expected saved bankCard.
     */
    private static final String CARD = "6222021234567890123";

    /**
     * The backend's own record for the logged-in user, so puts here change what the app reads and
     * the app's saves appear here.
     */
    private JSONObject user;

    /** Logged in with order 9001 applied for, the camera allowed. */
    @Before
    public void applied() {
        user = backend.users.get(logIn("13800000007"));
        // 9001 is the order id the completion page uses when no orderAdapter_orderId extra is
        // given, as the carrier test shows.
        prefs("process_piece_orderId").edit().putString("orderId", "9001").commit();
        shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * identity and more are set but contact is not, so the first submit is refused. Each row
     * starts its step with the UltimatelyActivity flag true.
     */
    @Test
    public void completionPage_ticksFollowTheState_rowsOpenTheSteps_submitNeedsEveryPart() {
        user.fluentPut("identity", true).fluentPut("more", true);
        // The extra's 9002 outranks the 9001 preference, which the final
        // BrainpowerElectricityActivity intent confirms.
        ActivityController<UltimatelyActivity> controller = Robolectric.buildActivity(UltimatelyActivity.class,
                new Intent(app, UltimatelyActivity.class).putExtra("orderAdapter_orderId", "9002")).setup();
        UltimatelyActivity page = controller.get();
        waitFor("ticks", () -> shown(page, R.id.have_real_name_txt) && shown(page, R.id.essential_information_txt));
        assertEquals("13800000007", text(page, R.id.phone_txt));
        assertFalse(shown(page, R.id.person_to_contact_txt));
        click(page, R.id.eventually_submit);
        assertEquals("请完善所有资料", ShadowToast.getTextOfLatestToast());

        int[] rows = {R.id.perfect_profile_picture_layout, R.id.essential_information_layout, R.id.person_to_contact_layout};
        Class<?>[] steps = {ShootActivity.class, TwoShootActivity.class, ThreeShootActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(page, rows[i]);
            Intent step = nextStarted(page);
            assertEquals(steps[i].getName(), step.getComponent().getClassName());
            assertTrue(step.getBooleanExtra("UltimatelyActivity", false));
        }

        // back from the contacts step, the carrier page already passed while the server has not heard yet
        user.put("contact", true);
        prefs("operator_success").edit().putBoolean("operator_success", true).commit();
        // A restart cycle makes the page read the backend's contact flag and the operator_success
        // preference again.
        controller.pause().stop().restart().start().resume();
        waitFor("contacts tick", () -> shown(page, R.id.person_to_contact_txt));
        assertTrue(shown(page, R.id.operator_certification_txt));
        click(page, R.id.eventually_submit);
        Intent voice = nextStarted(page);
        assertEquals(BrainpowerElectricityActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals("9002", voice.getStringExtra("courseOrderId"));
    }

    /**
     * Without an extra the page falls back to order 9001 from the preference.
     */
    @Test
    public void carrierCertification_thePageReturns_theTickShowsAndSubmitGoesOn() throws Exception {
        user.fluentPut("identity", true).fluentPut("more", true).fluentPut("contact", true);
        UltimatelyActivity page = launch(UltimatelyActivity.class);
        waitFor("state", () -> shown(page, R.id.person_to_contact_txt));
        click(page, R.id.eventually_submit);
        assertEquals("请进行运营商认证", ShadowToast.getTextOfLatestToast());

        click(page, R.id.operator_certification_layout);
        waitFor("carrier page", () -> shadowOf(page).peekNextStartedActivity() != null);
        HTMLUrlActivity html = follow(page, HTMLUrlActivity.class);
        // the browser opens the carrier's page, which sends it on to the return address
        HttpURLConnection carrier = (HttpURLConnection) new URL(html.getIntent().getStringExtra("redirectUrl")).openConnection();
        // Redirects are turned off so the 302 and its Location can be read. Handing Location to
        // the WebViewClient plays a WebView navigation, and that return address must finish the
        // page, set operator_success and set the backend's mobile flag.
        carrier.setInstanceFollowRedirects(false);
        assertEquals(302, carrier.getResponseCode());
        WebView web = html.findViewById(R.id.content_txt);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, carrier.getHeaderField("Location"));
        assertTrue(html.isFinishing());
        assertTrue(prefs("operator_success").getBoolean("operator_success", false));
        assertTrue(user.getBooleanValue("mobile"));

        // The finishing carrier page starts a fresh UltimatelyActivity that shows the carrier tick
        // at once.
        UltimatelyActivity done = follow(html, UltimatelyActivity.class);
        assertTrue(shown(done, R.id.operator_certification_txt));
        waitFor("state", () -> shown(done, R.id.person_to_contact_txt));
        click(done, R.id.eventually_submit);
        Intent voice = nextStarted(done);
        assertEquals(BrainpowerElectricityActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals("9001", voice.getStringExtra("courseOrderId"));
    }

    /**
     * With identity done, the real-name page shows both state marks. The identity page opens
     * read-only with the saved values and without the submit button or shoot icon.
     */
    @Test
    public void realNamePage_showsIdentityDone_rowsOpenTheReadOnlyIdentityAndThePhotos() {
        user.fluentPut("identity", true).fluentPut("name", "张三").fluentPut("idNum", "110101199003071234")
                .fluentPut("idNumValidDateEnd", "2035-03-01").fluentPut("bankCard", CARD).fluentPut("bankPhone", "13900000009");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.personal_center);
        click(main, R.id.real_name_authentication_layout);
        RealNameActivity page = follow(main, RealNameActivity.class);
        waitFor("identity done", () -> shown(page, R.id.id_state_img));
        assertTrue(shown(page, R.id.picture_state_img));

        click(page, R.id.identity_information_layout);
        IdentityInformationActivity info = follow(page, IdentityInformationActivity.class);
        waitFor("saved identity", () -> text(info, R.id.the_reserved_phone_txt).equals("13900000009"));
        assertEquals("张三 110101199003071234 2035-03-01 " + CARD, text(info, R.id.real_name_txt) + " "
                + text(info, R.id.id_number_txt) + " " + text(info, R.id.validity_certificate_txt) + " "
                + text(info, R.id.credit_card_numbers_txt));
        assertFalse(info.findViewById(R.id.real_name_txt).isEnabled());
        assertFalse(shown(info, R.id.one_submit) || shown(info, R.id.shoot_icon));
        View number = info.findViewById(R.id.credit_card_numbers_txt);
        // Layout check: the card number must start at or after the right edge of the first child
        // of its parent, so it never overlaps the label.
        assertTrue("card number over its label", number.getLeft() >= ((ViewGroup) number.getParent()).getChildAt(0).getRight());

        // The photo row passes RealNameActivity true to PersonalPhotoActivity.
        click(page, R.id.identification_photo_layout);
        Intent photos = nextStarted(page);
        assertEquals(PersonalPhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertTrue(photos.getBooleanExtra("RealNameActivity", false));
    }

    /**
     * Only the handheld photo is stored at first, so submit is refused. The front and back shots
     * are recognised from the replies given to camera and stored under IDCARD_FACADE and
     * IDACRD_REVERSE, after which submit finishes the page.
     */
    @Test
    public void photosPage_showsStoredPhotos_uploadsAndRecognisesTheCard_submitNeedsAllThree() throws Exception {
        user.put("photos", new JSONObject().fluentPut("HANDHELD_ID", Base64.encodeToString(jpeg(null), Base64.DEFAULT)));
        PersonalPhotoActivity photos = launch(PersonalPhotoActivity.class,
                new Intent(app, PersonalPhotoActivity.class).putExtra("RealNameActivity", true));
        waitFor("stored photo", () -> shown(photos, R.id.holding_identity_card_txt));
        click(photos, R.id.next_shoot);
        assertEquals(app.getString(R.string.please_upload_all_pictures), ShadowToast.getTextOfLatestToast());

        click(photos, R.id.holding_identity_card_front_layout);
        camera(photos, "{\"name\":\"张三\",\"id_card_number\":\"110101199003071234\",\"address\":\"北京\"}");
        String front = app.getString(R.string.ID_front_identification_succeed);
        waitFor("front recognised", () -> front.equals(ShadowToast.getTextOfLatestToast()));
        click(photos, R.id.holding_identity_card_reverse_layout);
        camera(photos, "{\"valid_date\":\"2015.03.01-2035.03.01\"}");
        String back = app.getString(R.string.ID_back_identification_succeed);
        waitFor("back recognised", () -> back.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(user.getJSONObject("photos").keySet().containsAll(Arrays.asList("IDCARD_FACADE", "IDACRD_REVERSE")));

        click(photos, R.id.next_shoot);
        assertTrue(photos.isFinishing());
    }

    @Test
    public void theBackShotBeforeTheFrontUploadIsAnswered_bothSidesAreRecognised() throws Exception {
        user.put("photos", new JSONObject().fluentPut("HANDHELD_ID", Base64.encodeToString(jpeg(null), Base64.DEFAULT)));
        PersonalPhotoActivity photos = launch(PersonalPhotoActivity.class);
        waitFor("stored photo", () -> shown(photos, R.id.holding_identity_card_txt));
        // the server is busy until both sides are shot
        CountDownLatch busy = new CountDownLatch(1);
        // busy opens once the background request is inside the handler, and the handler then waits
        // on free. busy.await() ensures the request is held before the shots; free.countDown()
        // after both shots lets it answer 200 with an empty body.
        CountDownLatch free = new CountDownLatch(1);
        backend.page("/stub/busy", exchange -> {
            busy.countDown();
            try {
                free.await();
            } catch (InterruptedException e) {
                // Rethrown unchecked because the handler lambda cannot throw the checked
                // InterruptedException.
                throw new IllegalStateException(e);
            }
            Backend.send(exchange, 200, "text/plain", new byte[0]);
        });
        // The request runs on its own thread because the handler blocks until free is released;
        // reading one byte waits for that response.
        new Thread(() -> {
            try (InputStream in = new URL(backend.address() + "stub/busy").openStream()) {
                in.read();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }).start();
        busy.await();
        click(photos, R.id.holding_identity_card_front_layout);
        camera(photos, "{\"name\":\"张三\",\"id_card_number\":\"110101199003071234\",\"address\":\"北京\"}");
        click(photos, R.id.holding_identity_card_reverse_layout);
        camera(photos, "{\"valid_date\":\"2015.03.01-2035.03.01\"}");
        free.countDown();
        waitFor("both sides recognised", () -> ShadowToast.showedToast(app.getString(R.string.ID_front_identification_succeed))
                && ShadowToast.showedToast(app.getString(R.string.ID_back_identification_succeed)));
        click(photos, R.id.next_shoot);
        // Both recognitions reach the next page in the PersonalPhotoActivity bundle. validDate is
        // the end of the range 2015.03.01-2035.03.01 written with dashes, 2035-03-01.
        Bundle read = nextStarted(photos).getBundleExtra("PersonalPhotoActivity");
        assertEquals("张三 110101199003071234 2035-03-01", read.getString("name") + " " + read.getString("idCardNum")
                + " " + read.getString("validDate"));
    }

    @Test
    public void aRefusedCameraIsNotAskedForAgainAtOnce_eachPageSaysWhereToAllowIt_andAsksAgainAtTheNextShot() {
        shadowOf((Application) app).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        refuseOnOpeningAndAtTheShot(launch(PersonalPhotoActivity.class), R.id.holding_identity_card_front_layout);
        // After the photo page, the identity page's shoot icon must also, once refused, show the
        // CAMERA_REFUSED toast.
        IdentityInformationActivity info = launch(IdentityInformationActivity.class);
        click(info, R.id.shoot_icon);
        refuse(info);
        assertEquals(CAMERA_REFUSED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoTakenWhileThePageIsMadeAgain_stillArrives() throws Exception {
        // Each shot is started on one instance, and its result goes to the instance recreate()
        // returns. The card number must still fill in, and the handheld picture must still show.
        ActivityController<IdentityInformationActivity> info = Robolectric.buildActivity(IdentityInformationActivity.class).setup();
        click(info.get(), R.id.shoot_icon);
        camera(info.recreate().get(), "{\"number\":\"" + CARD + "\"}");
        waitFor("card number", () -> text(info.get(), R.id.credit_card_numbers_txt).equals(CARD));
        ActivityController<PersonalPhotoActivity> photos = Robolectric.buildActivity(PersonalPhotoActivity.class).setup();
        click(photos.get(), R.id.holding_identity_card_layout);
        camera(photos.recreate().get(), null);
        assertNotNull(((ImageView) photos.get().findViewById(R.id.holding_identity_card_img)).getDrawable());
    }

    @Test
    public void identityInformation_loadsTheSaved_cardPhotoAndDateFillIn_submitSavesAndGoesOn() throws Exception {
        user.fluentPut("name", "张三").fluentPut("idNum", "110101199003071234").fluentPut("idNumValidDateEnd", "2035-03-01");
        String stored = Base64.encodeToString(jpeg(null), Base64.DEFAULT);
        user.put("photos", new JSONObject().fluentPut("HANDHELD_ID", stored).fluentPut("IDCARD_FACADE", stored).fluentPut("IDACRD_REVERSE", stored));
        PersonalPhotoActivity photos = launch(PersonalPhotoActivity.class);
        waitFor("stored photos", () -> shown(photos, R.id.holding_identity_card_txt)
                && shown(photos, R.id.holding_identity_card_front_txt) && shown(photos, R.id.holding_identity_card_reverse_txt));
        click(photos, R.id.next_shoot);
        IdentityInformationActivity info = follow(photos, IdentityInformationActivity.class);
        waitFor("saved identity", () -> text(info, R.id.validity_certificate_txt).equals("2035-03-01"));
        assertEquals("张三 13800000007", text(info, R.id.real_name_txt) + " " + text(info, R.id.the_reserved_phone_txt));

        click(info, R.id.shoot_icon);
        camera(info, "{\"number\":\"" + CARD + "\"}");
        waitFor("card number", () -> text(info, R.id.credit_card_numbers_txt).equals(CARD));
        click(info, R.id.validity_certificate_layout);
        // The picker dialog's content holds a layout whose child 1 is the DatePicker and whose
        // child 0 is a row; that row's third child is pressed to confirm. updateDate takes a
        // zero-based month, so (2036, 4, 20) is 20 May 2036, saved as 2036-05-20.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((DatePicker) picker.getChildAt(1)).updateDate(2036, 4, 20);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();

        click(info, R.id.one_submit);
        waitFor("basic-information step", () -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(TwoShootActivity.class.getName(), nextStarted(info).getComponent().getClassName());
        // Submitting saves the new end date, the recognised card number and a bank name for that
        // card to the user record, sets identity, and opens TwoShootActivity.
        assertEquals("2036-05-20 " + CARD + " 中国工商银行", user.getString("idNumValidDateEnd") + " "
                + user.getString("bankCard") + " " + user.getString("bankName"));
        assertTrue(user.getBooleanValue("identity"));
    }
}
