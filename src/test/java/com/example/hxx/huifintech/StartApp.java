/*
 * Drives the app under Robolectric as one end-to-end pass with no assertions. start builds each
 * activity that the previous one started and advances the main looper between them, then hands the
 * last one to print. print writes that screen's title and visible texts, using the recursive texts
 * walk, and renders its decor view into a PNG. The backend is started before the first activity,
 * so the splash's first requests find it. It is stopped in finally, so the port is freed even when
 * a class lookup or a screen fails.
 */
package com.example.hxx.huifintech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * The start (README): plays the host. It starts the backend stand-in where the app's backend_url
 * setting points, launches the app from its MAIN/LAUNCHER intent as a phone's launcher would, lets
 * the splash run, follows each activity the app starts, then prints the screen that came up and
 * writes a screenshot of it to target/start-screen.png. Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws IOException, InterruptedException {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Backend backend = new Backend();
        System.out.println("backend stand-in at "
                + backend.start(Uri.parse(app.getString(R.string.backend_url)).getPort()));
        try {
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = null;
            while (intent != null) {
                System.out.println("started " + intent.getComponent().getClassName());
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, intent).setup().get();
                for (int i = 0; i < 20; i++) { // let the splash's timer run and the answers arrive
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                }
                intent = shadowOf(screen).getNextStartedActivity();
            }
            print(screen);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            backend.stop();
        }
    }

    private static void print(Activity screen) throws IOException {
        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName());
        TextView title = screen.findViewById(R.id.title_overall_txt);
        System.out.println("title: " + (title != null && title.isShown() ? title.getText() : screen.getTitle()));
        System.out.println("texts:");
        texts(root);
        // createBitmap rejects a zero width or height, so a decor view that was never measured
        // still yields a 1×1 image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void texts(View view) {
        // isShown also checks every ancestor, so a hidden container prunes its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Non-empty text wins; an empty TextView, or any other view, is printed only by its
        // content description, in brackets.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
