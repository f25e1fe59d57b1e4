/*
 * Walks the app's screens one after another for a person to inspect. start reads the user and link
 * properties and hands first the launcher intent, then the routed link, to follow. follow builds
 * each intent's activity and pumps the main looper until it starts the next one, and print lists
 * what collect gathers and saves a picture. The shared screens counter numbers the files and caps
 * the whole walk at ten screens.
 */
package com.tordero.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordero.shop.common.IntentRouter;
import com.tordero.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): boots the app from its manifest against the stub server, launches the launcher
 * activity and follows each activity it starts, printing every screen's activity and visible texts
 * and saving it as target/screens/NN-Name.png. -Duser=CODE starts signed in as the user with that
 * WeChat code (stub server seed), -Dlink=URL opens that page link after the start ("{server}" in it
 * stands for the stub server's address).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTest {

    /**
     * Counts printed screens across both follow calls; each test instance starts it at 0.
     */
    int screens;

    @Test
    public void start() throws Exception {
        Application app = app();
        String user = System.getProperty("user");
        if (user != null && !user.isEmpty()) {
            loginAs(user);
        }
        follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String link = System.getProperty("link");
        if (link != null && !link.isEmpty()) {
            // Every "{server}" is replaced literally before routing; a null route intent makes
            // follow return at once.
            follow(IntentRouter.getRouteIntent(link.replace("{server}", server.baseUrl())));
        }
    }

    /** Shows the activity for the intent, then each one it starts, until none is started. */
    void follow(Intent intent) throws Exception {
        Application app = app();
        while (intent != null && screens < 10) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            // No activity in the manifest matches the intent, for example a link with an unknown
            // scheme, so the walk stops here.
            if (info == null) {
                System.out.println("== no activity for " + intent);
                return;
            }
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // requests answer on other threads; the splash waits up to 10 s for its banners
            for (int i = 0; i < 120 && (intent = shadowOf(app).getNextStartedActivity()) == null; i++) {
                // Each round moves the looper clock 100 ms and sleeps 20 ms of real time for
                // network threads; 120 rounds give 12 s of looper time, past the splash's 10 s. If
                // nothing starts, intent stays null and the walk ends after this screen.
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            // Printing after the wait shows the screen as it stood when it opened the next page,
            // and a self-finishing page is marked as finished.
            print(activity);
        }
    }

    void print(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        screens++;
        System.out.println("== screen " + screens + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished)" : ""));
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // Only a laid-out window has a size, and Bitmap.createBitmap rejects a zero width or
        // height.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // Screen 3 of a SplashActivity, for example, becomes 03-SplashActivity.png under
            // target/screens in the working directory.
            File file = new File(dir, String.format("%02d-%s.png", screens, activity.getClass().getSimpleName()));
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("   -> " + file);
        }
    }

    static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden group is
        // skipped along with all its children.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped; an EditText is a TextView too, so typed content is listed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
