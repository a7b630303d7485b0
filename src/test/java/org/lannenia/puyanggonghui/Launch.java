/*
 * Runs the app from its launcher screen in one Robolectric test and records what each screen
 * shows. The test starts the server, builds SplashActivity, taps its background, lets five seconds
 * of main-looper time pass, then builds whichever activity the splash asked to start. Each screen
 * goes through show, which draws the window's decor view into a bitmap, writes it as a PNG and
 * prints the visible non-empty texts that collect finds, in view-tree order.
 */
package org.lannenia.puyanggonghui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.ui.SplashActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a device would: the stand-in server, then the launcher activity, and each
 * activity it opens in turn. The user's one tap (the guide's consent) is made here too. Saves a
 * screenshot of each screen under target/ and prints the texts on it.
 * Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    @Test
    public void launch() throws Exception {
        Host.startServer();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The condition is true at once, but await still idles the main looper a final time, so
        // work posted during setup runs before the screenshot.
        Host.await(() -> true);
        show(splash, "target/splash.png");
        splash.findViewById(R.id.ivBg).performClick();
        // Runs the splash's delayed work, up to five seconds of looper time, so it can start the
        // next activity.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class comes from the started intent, so the test follows whatever screen the splash
        // opens, and that screen gets the same intent.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        long end = System.currentTimeMillis() + 3000;
        // Spins the looper for three seconds of wall time so answers from the server reach the
        // main screen before it is drawn.
        Host.await(() -> System.currentTimeMillis() > end);
        show(main, "target/main.png");
    }

    private static void show(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the config qualifier sets at 360
        // by 640 dp at xhdpi.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // An invisible or gone view hides its whole subtree, so the walk stops here rather than
        // only skipping this view.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
