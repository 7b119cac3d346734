/*
 * Shared base for the app's Robolectric tests. Before each test it starts a fresh Backend in the
 * test JVM and points Urls at its address, and after each test it stops that Backend. The helpers
 * act the way a person would: they store a login in the same preferences the app reads, tap only
 * views that are fully on screen, read SMS codes back from the Backend, and play the camera and
 * the system permission dialog. Network answers arrive off the main thread, so every step that
 * needs them goes through waitFor, which keeps draining the main looper until a condition holds.
 */
package com.example.hxx.huifintech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.view.period.LoginActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/**
 * Base of the app's tests: the backend stand-in runs in the test JVM on a free port and the app's
 * base address points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Replaced by a new instance before every test and stopped after it, so no test sees another
     * test's orders or users.
     */
    protected Backend backend;
    protected Context app;

    @Before
    public void startBackend() throws IOException, ReflectiveOperationException {
        // The application object is taken from Robolectric on each run, so the preferences and
        // files used below belong to this test only.
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps its roots in a static cache: drop the previous test's storage folder.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        backend = new Backend();
        // The address that start returns becomes the app's base URL, so every request the app
        // makes in this test reaches this Backend.
        Urls.setBaseUrl(backend.start(0));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** A user made through the stand-in's own state, stored as logged in the way the app stores it. */
    protected String logIn(String phone) {
        // The user is looked up through the Backend's own state, so the test needs no SMS or login
        // request to get a userId.
        String userId = backend.userByPhone(phone).getString("userId");
        // commit writes synchronously, so an activity launched straight after this already sees
        // the login.
        prefs("login").edit().putString("userId", userId).putBoolean("login", true).commit();
        prefs("phoneTxt").edit().putString("phoneTxt", phone).commit();
        return userId;
    }

    protected SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's thread). */
    protected void waitFor(String what, BooleanSupplier condition) {
        // Each wait has a 10-second deadline. The loop sleeps 10 ms between checks, so it makes at
        // most about a thousand checks.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is drained before the first check. A condition that posted callbacks
            // already satisfy therefore returns without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The check comes after the condition, so a condition that becomes true just at the
            // deadline still passes.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into an unchecked failure so that waitFor can keep a
                // plain signature.
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs create, start and resume, and idle then runs whatever those posted, such as
        // the first request handlers.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The activity that `from` started next, which must be of that type, brought up. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        // This takes the intent off Robolectric's queue, so a second follow from the same activity
        // sees the next one.
        Intent next = nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertTrue("started " + next.getComponent().getClassName(),
                type.getName().equals(next.getComponent().getClassName()));
        // The launch reuses the started intent, so its extras and bundles reach the new activity
        // just as they would on a device.
        return launch(type, next);
    }

    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        click(view);
    }

    /** Taps the view as a person would: scrolled to, it must be shown with a size, whole in the window. */
    protected static void click(View view) {
        // Scrolling any enclosing scroll view first lets a view below the fold pass the checks
        // below, as it would for a person who scrolled.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        Rect seen = new Rect();
        // The visible rectangle must equal the view's full size. A view half hidden by clipping or
        // scrolling fails here, even though performClick alone would accept it.
        assertTrue(view + " not clickable now", view.isShown()
                && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(seen)
                && seen.width() == view.getWidth() && seen.height() == view.getHeight());
        view.performClick();
        idle();
    }

    /** Asks for a code, reads it off the phone, types it and logs in. */
    protected void logInWith(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.phone_txt)).setText(phone);
        click(login, R.id.code_btn);
        // The button's label becomes the countdown text only after the code request has been
        // answered, so the code is in the inbox by then.
        waitFor("countdown", () -> text(login, R.id.code_btn).endsWith("s后重新发送"));
        ((EditText) login.findViewById(R.id.code_txt)).setText(sms(phone));
        click(login, R.id.login_red_btn);
        // Login counts as done only once the login page finishes itself.
        waitFor("login", login::isFinishing);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Plays the camera the activity started: writes the photo where it asked, then RESULT_OK. */
    protected void camera(Activity activity, String code) throws Exception {
        // The capture intent must be the next activity the page started. Any other start in
        // between makes the action check fail.
        Intent capture = nextStarted(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The photo is written through the content resolver to the URI the page put in
        // EXTRA_OUTPUT, which is where a real camera app writes it.
        try (OutputStream out = app.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(jpeg(code));
        }
        // The result carries no data intent, because the photo is already at the output URI.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        // This runs after idle, so by now the page has read the photo and is required to have
        // deleted it.
        assertNoPhotoLeft();
    }

    /** A photo stays only in the app's own cache, and only until it is read. */
    protected void assertNoPhotoLeft() throws IOException {
        // Both the app cache and external storage are walked recursively. Any file ending in .jpg
        // at any depth fails the check.
        for (File dir : new File[]{app.getCacheDir(), Environment.getExternalStorageDirectory()}) {
            try (Stream<Path> files = Files.walk(dir.toPath())) {
                assertFalse("photo left in " + dir, files.anyMatch(file -> file.toString().endsWith(".jpg")));
            }
        }
    }

    /** A white card photo as JPEG, with a QR code holding that text (none when null). */
    protected static byte[] jpeg(String code) throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        if (code != null) {
            // The QR code is encoded at the full 300 by 300 size of the bitmap, with UTF-8 set so
            // that non-ASCII text stays decodable.
            BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            // A single index walks the grid row by row, with x = i % 300 and y = i / 300. For
            // example, i = 301 is pixel (1, 1). Only the set modules are painted black on the
            // white bitmap.
            for (int i = 0; i < 300 * 300; i++) {
                if (qr.get(i % 300, i / 300)) {
                    photo.setPixel(i % 300, i / 300, Color.BLACK);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compressing at JPEG quality 90 keeps the black and white modules sharp enough to decode.
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The last SMS code in that phone's inbox (the stand-in plays the phone). */
    protected String sms(String phone) {
        // The phone number is put into the query unencoded, so it should stay plain digits.
        try (InputStream in = new URL(backend.address() + "stub/sms?phone=" + phone).openStream()) {
            return new String(Backend.read(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** What a page says when the camera was refused. */
    protected static final String CAMERA_REFUSED = "请至权限中心打开本应用的相机访问权限";

    /** A page that asked for the camera when it opened: refused, it says so, and its shot asks again. */
    protected static void refuseOnOpeningAndAtTheShot(Activity page, int shot) {
        // The first refusal answers the request the page made when it opened, and the page must
        // then show the refusal toast.
        refuse(page);
        assertEquals(CAMERA_REFUSED, ShadowToast.getTextOfLatestToast());
        // Tapping the shot button must raise a new request, which is refused in turn.
        click(page, shot);
        refuse(page);
        // Toasts are cleared so that later checks of the latest toast see only what comes after
        // this.
        ShadowToast.reset();
    }

    /** Answers the page's last permission request with a refusal: the page must not ask again at once. */
    protected static void refuse(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("nothing asked", asked);
        // The request is also recorded as a started intent, which this consumes. Otherwise a later
        // nextStarted would return it.
        assertEquals("the system's dialog", PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(activity).getAction());
        // Every requested permission is answered as denied, one entry per permission, in the order
        // they were asked.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // As the system's answer does: the request is over, then the page hears the refusal.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        idle();
        // If the page asks again inside its result handler, Robolectric records a new request
        // object and this identity check fails.
        assertSame("asked again at once", asked, shadowOf(activity).getLastRequestedPermission());
    }

    protected static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A view is counted only when it exists and it and all its ancestors are visible. A
        // missing view counts as not shown.
        return view != null && view.isShown();
    }
}
