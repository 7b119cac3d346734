/*
 * Robolectric tests of the identity steps in their order. ShootActivity photographs both sides of
 * the ID card and shows the recognised fields, HandIdentityCardActivity uploads a hand-held photo,
 * and AuthenticationIDActivity reads a bank-card number and submits the identity. Each test starts
 * from applied(): a user logged in against the test backend, an order id in prefs and camera and
 * storage permissions granted. The backend's user JSONObject is then read to check what each step
 * stored, and the string handed to camera is the recognition result the screen is expected to
 * show. Later tests cover refused permissions, a page recreated during a shot and an answer that
 * arrives after the page is destroyed.
 */
package com.example.hxx.huifintech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.view.period.perfect.AuthenticationIDActivity;
import com.example.hxx.huifintech.view.period.perfect.HandIdentityCardActivity;
import com.example.hxx.huifintech.view.period.perfect.ShootActivity;
import com.example.hxx.huifintech.view.period.perfect.TwoShootActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The identity steps: ID card with recognition, hand-held photo, bank-card identity. */
public class IdentityTest extends AppTest {
    /**
     * Recognition result for the card front; its three values are asserted verbatim in the text
     * views, and the recreation test reuses it.
     */
    private static final String FRONT = "{\"name\":\"张三\",\"id_card_number\":\"110101199003071234\",\"address\":\"北京市东城区景山前街4号\"}";

    /**
     * The backend record of the logged-in user, renewed before each test; tests both seed it with
     * saved photos or fields and read back what the screens stored.
     */
    private JSONObject user;

    /** Logged in, an order applied for, the camera allowed: where the application leaves the user. */
    @Before
    public void applied() throws Exception {
        // logIn's result keys backend.users, so user is the same object the backend later updates
        // when the screens upload or submit.
        user = backend.users.get(logIn("13800000005"));
        prefs("process_piece_orderId").edit().putString("orderId", "9001").commit();
        // Permissions are granted up front so shots open the camera without a prompt; the refusal
        // test revokes them again.
        shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void idCardPhotosAreRecognised_theDateCanBePicked_nextStoresTheIdData() throws Exception {
        ShootActivity shoot = launch(ShootActivity.class);
        assertTrue(shown(shoot, R.id.step_img));
        // Next with nothing filled in is refused with the complete-all-information toast, and the
        // later null check on idNum shows it stored nothing.
        click(shoot, R.id.next_btn);
        assertEquals(app.getString(R.string.please_complete_all_information), ShadowToast.getTextOfLatestToast());

        click(shoot, R.id.film_id_positive);
        camera(shoot, FRONT);
        waitFor("front recognised", () -> text(shoot, R.id.address_txt).equals("北京市东城区景山前街4号"));
        assertEquals("张三", text(shoot, R.id.name_txt));
        assertEquals("110101199003071234", text(shoot, R.id.id_num_txt));
        click(shoot, R.id.film_id_back);
        // A back-side validity written as start-end shows only its end, with dots turned into
        // dashes: "2015.03.01-2035.03.01" becomes "2035-03-01".
        camera(shoot, "{\"valid_date\":\"2015.03.01-2035.03.01\"}");
        waitFor("back recognised", () -> text(shoot, R.id.date_of_validity_txt).equals("2035-03-01"));
        assertEquals(app.getString(R.string.ID_back_identification_succeed), ShadowToast.getTextOfLatestToast());
        click(shoot, R.id.film_id_back);
        // A second shot of the back replaces the date, and a validity with no start, "2037.01.31",
        // still shows as "2037-01-31".
        camera(shoot, "{\"valid_date\":\"2037.01.31\"}");
        waitFor("a validity without its start", () -> text(shoot, R.id.date_of_validity_txt).equals("2037-01-31"));
        // Both photos are stored on the backend as soon as they are taken, under exactly these
        // keys, before next is ever accepted.
        assertTrue(user.getJSONObject("photos").keySet().containsAll(Arrays.asList("IDCARD_FACADE", "IDACRD_REVERSE")));
        assertNull("nothing stored by the refused next", user.get("idNum"));

        click(shoot, R.id.date_of_validity_layout);
        // The date dialog is read by position: child 1 of the first content child is the
        // DatePicker, and child 2 of its child 0 is clicked to confirm, so any layout change in
        // that dialog breaks this lookup.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((DatePicker) picker.getChildAt(1)).updateDate(2036, 4, 20);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        // updateDate takes a zero-based month, so 4 is May: the picked date shows as "2036-05-20"
        // and replaces the recognised "2037-01-31".
        assertEquals("2036-05-20", text(shoot, R.id.date_of_validity_txt));

        click(shoot, R.id.next_btn);
        // Next submits before it starts the following screen, so the test polls until a started
        // activity is queued.
        waitFor("hand-held step", () -> shadowOf(shoot).peekNextStartedActivity() != null);
        // Coming through the normal flow, the hand-held step is started with the "ShootActivity"
        // extra set.
        assertTrue(follow(shoot, HandIdentityCardActivity.class).getIntent().getBooleanExtra("ShootActivity", false));
        assertEquals("110101199003071234", user.getString("idNum"));
        // The stored validity end is the hand-picked date, not the last recognised one.
        assertEquals("2036-05-20", user.getString("idNumValidDateEnd"));
        // The identity flag stays false after the ID-card step; only the bank-card step sets it.
        assertFalse("no bank card yet", user.getBooleanValue("identity"));
    }

    @Test
    public void fromTheCompletionPageTheSavedPhotosAndDataAreFilledIn() throws Exception {
        // A real JPEG from jpeg(null), base64 encoded, so the screen can decode and display the
        // saved photos.
        String jpeg = Base64.encodeToString(jpeg(null), Base64.DEFAULT);
        user.put("photos", new JSONObject().fluentPut("IDCARD_FACADE", jpeg).fluentPut("IDACRD_REVERSE", jpeg));
        user.fluentPut("name", "张三").fluentPut("idNum", "110101199003071234").fluentPut("address", "北京").fluentPut("idNumValidDateEnd", "2035-03-01");

        // The "UltimatelyActivity" extra marks a return from the completion page: saved photos and
        // fields are loaded from the backend and the step indicator is hidden.
        ShootActivity shoot = launch(ShootActivity.class, new Intent(app, ShootActivity.class).putExtra("UltimatelyActivity", true));
        waitFor("saved photos", () -> ((ImageView) shoot.findViewById(R.id.film_id_positive_img)).getDrawable() != null
                && ((ImageView) shoot.findViewById(R.id.film_id_back_img)).getDrawable() != null);
        waitFor("saved data", () -> text(shoot, R.id.date_of_validity_txt).equals("2035-03-01"));
        assertEquals("110101199003071234", text(shoot, R.id.id_num_txt));
        assertFalse(shown(shoot, R.id.step_img));

        click(shoot, R.id.next_btn);
        waitFor("hand-held step", () -> shadowOf(shoot).peekNextStartedActivity() != null);
        // The extra is passed on, so the hand-held step also knows it returns to the completion
        // page.
        assertTrue(follow(shoot, HandIdentityCardActivity.class).getIntent().getBooleanExtra("UltimatelyActivity", false));
    }

    @Test
    public void handHeldPhotoUploads_nextOpensTheBankCardStep() throws Exception {
        HandIdentityCardActivity hand = launch(HandIdentityCardActivity.class,
                new Intent(app, HandIdentityCardActivity.class).putExtra("ShootActivity", true));
        // Without a hand-held photo, next only shows a toast and starts nothing.
        click(hand, R.id.next_btn);
        assertEquals("请拍摄手持身份证照片", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(hand));

        click(hand, R.id.shoot_btn);
        camera(hand, null);
        // The shoot button is hidden once the upload succeeds, which is the signal waited on here.
        waitFor("upload", () -> !shown(hand, R.id.shoot_btn));
        assertEquals(app.getString(R.string.succeed_upload_photos), ShadowToast.getTextOfLatestToast());
        assertTrue(user.getJSONObject("photos").containsKey("HANDHELD_ID"));
        click(hand, R.id.next_btn);
        assertTrue(follow(hand, AuthenticationIDActivity.class).getIntent().getBooleanExtra("ShootActivity", false));
    }

    @Test
    public void aRefusedCameraIsNotAskedForAgainAtOnce_eachPageSaysWhereToAllowIt_andAsksAgainAtTheNextShot() {
        shadowOf((Application) app).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // ShootActivity and HandIdentityCardActivity are checked both on opening and at the shot;
        // AuthenticationIDActivity is checked only at the shot, ending with the CAMERA_REFUSED
        // toast.
        refuseOnOpeningAndAtTheShot(launch(ShootActivity.class), R.id.film_id_positive);
        refuseOnOpeningAndAtTheShot(launch(HandIdentityCardActivity.class), R.id.shoot_btn);
        AuthenticationIDActivity auth = launch(AuthenticationIDActivity.class);
        click(auth, R.id.shoot_icon_img);
        refuse(auth);
        assertEquals(CAMERA_REFUSED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoTakenWhileThePageIsMadeAgain_stillArrives() throws Exception {
        ActivityController<ShootActivity> shoot = Robolectric.buildActivity(ShootActivity.class).setup();
        click(shoot.get(), R.id.film_id_positive);
        // recreate() replaces the activity that started the shot, and camera is handed the new
        // instance, so the pending photo must reach a page that never asked for it.
        camera(shoot.recreate().get(), FRONT);
        assertNotNull(((ImageView) shoot.get().findViewById(R.id.film_id_positive_img)).getDrawable());
        ActivityController<HandIdentityCardActivity> hand = Robolectric.buildActivity(HandIdentityCardActivity.class).setup();
        click(hand.get(), R.id.shoot_btn);
        camera(hand.recreate().get(), null);
        assertNotNull(((ImageView) hand.get().findViewById(R.id.film_id_hand_img)).getDrawable());
        ActivityController<AuthenticationIDActivity> auth = Robolectric.buildActivity(AuthenticationIDActivity.class).setup();
        click(auth.get(), R.id.shoot_icon_img);
        // For the bank card, arriving is shown by the recognised number appearing in the recreated
        // page.
        camera(auth.recreate().get(), "{\"number\":\"6222021234567890123\"}");
        waitFor("card number", () -> text(auth.get(), R.id.card_txt).equals("6222021234567890123"));
    }

    @Test
    public void bankCardIsRecognised_nextStoresTheIdentityAndOpensTheBasicInformationStep() throws Exception {
        // The identity is seeded so the bank page has a name and an ID number to show on opening.
        user.fluentPut("name", "张三").fluentPut("idNum", "110101199003071234").fluentPut("idNumValidDateEnd", "2035-03-01");

        AuthenticationIDActivity auth = launch(AuthenticationIDActivity.class,
                new Intent(app, AuthenticationIDActivity.class).putExtra("ShootActivity", true));
        waitFor("saved identity", () -> text(auth, R.id.name_txt).equals("张三"));
        assertEquals("110101199003071234", text(auth, R.id.id_num_txt));
        // The reserved-phone field starts out holding the login phone.
        assertEquals("13800000005", text(auth, R.id.phone_txt));

        click(auth, R.id.shoot_icon_img);
        // A shot with no recognition result (null) gives the recognition-failed toast, and a
        // second shot is still allowed afterwards.
        camera(auth, null);
        String failed = app.getString(R.string.bank_card_number_recognition_failed);
        waitFor("recognition failure", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        click(auth, R.id.shoot_icon_img);
        camera(auth, "{\"number\":\"6222021234567890123\"}");
        waitFor("card number", () -> text(auth, R.id.card_txt).equals("6222021234567890123"));
        ((EditText) auth.findViewById(R.id.phone_txt)).setText("13900000009");

        // The phone typed over the login phone is what ends up stored as bankPhone.
        click(auth, R.id.next_btn);
        waitFor("basic-information step", () -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals(TwoShootActivity.class.getName(), nextStarted(auth).getComponent().getClassName());
        // The bank name is never entered on the page; it is expected to come back with the
        // submission.
        assertEquals("中国工商银行", user.getString("bankName"));
        assertEquals("13900000009", user.getString("bankPhone"));
        // Only after this step does the identity flag turn true.
        assertTrue(user.getBooleanValue("identity"));
    }

    @Test
    public void leavingTheBankCardStepBeforeItsAnswerComes_theAnswerFindsNoPageAndDoesNotCrash() throws Exception {
        user.fluentPut("name", "张三").fluentPut("idNum", "110101199003071234").fluentPut("idNumValidDateEnd", "2035-03-01");
        // asked opens when the request for api "10050" reaches the backend, and left holds that
        // request open until the page is destroyed, so the answer surely arrives after the
        // activity is gone.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch left = new CountDownLatch(1);
        backend.api("10050", (request, body) -> {
            asked.countDown();
            try {
                left.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return null;
        });
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions from any thread, the HTTP callback thread included, are collected instead of
        // ending the run, so a crash from the late answer shows up as a non-empty list.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ActivityController<AuthenticationIDActivity> controller = Robolectric.buildActivity(AuthenticationIDActivity.class,
                    new Intent(app, AuthenticationIDActivity.class).putExtra("ShootActivity", true)).setup();
            AuthenticationIDActivity auth = controller.get();
            waitFor("saved identity", () -> text(auth, R.id.name_txt).equals("张三"));
            ((EditText) auth.findViewById(R.id.card_txt)).setText("6222021234567890123");
            click(auth, R.id.next_btn);
            // Once asked is released, the request is in flight and its thread can be found by
            // name.
            assertTrue(asked.await(10, TimeUnit.SECONDS));
            // the app's HTTP thread carries the address it waits on in its name until the answer is handled
            String calling = "OkHttp " + backend.address();
            // findFirst().get() throws if no such thread exists, failing the test instead of
            // letting it pass without ever exercising a late answer.
            Thread call = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith(calling)).findFirst().get();
            click(auth, R.id.title_back_overall_img);
            // Back is pressed and the page destroyed before the backend is allowed to answer.
            controller.pause().stop().destroy();
            left.countDown();
            // The thread's name changes once the call is done, so this waits until the late answer
            // has been handled; join then gives the thread at most another second.
            waitFor("the answer handled", () -> !call.getName().startsWith(calling));
            call.join(1000);
        } finally {
            // Released again here so the backend thread is freed even when an assertion above
            // failed; counting down a latch already at zero has no effect.
            left.countDown();
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Any exception collected means the late answer touched the destroyed page.
        assertEquals(Collections.emptyList(), crashes);
    }
}
