package org.lannenia.puyanggonghui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.lannenia.puyanggonghui.base.App;
import org.lannenia.puyanggonghui.model.LoginBean;
import org.lannenia.puyanggonghui.ui.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The host's part in tests: the stand-in server, and waiting for answers on the main looper. */
public final class Host {
    private Host() {
    }

    /**
     * Starts the stand-in server (once) and points the app's server setting at it; each test starts
     * from the seed data and from a device that no one has logged in on, and fails if the app crashes.
     */
    public static void startServer() {
        // On a device an uncaught exception ends the app; here it ends the test.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("the app crashed", e);
        });
        System.setProperty("base_url", StandInServer.start());
        StandInServer.reset();
        // Passing true commits at once, so the next read already sees empty preferences.
        SPUtils.getInstance().clear(true);
        CacheDiskUtils.getInstance().clear();
        // An empty bean replaces the login user, so no user from an earlier test carries over.
        App.Companion.setLoginUser(new LoginBean());
        App.Companion.getArgs().clear();
    }

    /** What a login keeps, for this user. */
    public static void logIn(LoginBean user) {
        // The token is the user's id as text, so id 7 is stored as "7".
        SPUtils.getInstance().put("user_token", String.valueOf(user.getId()));
        App.Companion.setLoginUser(user);
    }

    /** The activity the app last started, as Android would start it; it must be of this class. */
    public static <T extends Activity> T next(Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The TextView under the view that shows exactly this text, or null. */
    public static TextView find(View view, String text) {
        // The search is depth-first and returns the first match in child order. Only exact text
        // matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** Taps the services hub's icon with this name, once the hub shows. */
    public static void tapHub(MainActivity main, String name) {
        ViewGroup groups = main.findViewById(R.id.layGroups);
        await(() -> groups.getChildCount() > 0);
        ((View) find(groups, name).getParent()).performClick();
    }

    /** Opens the main screen and taps the hub's icon with this name; the screen it opens. */
    public static <T extends Activity> T hub(String name, Class<T> cls) {
        tapHub(Robolectric.buildActivity(MainActivity.class).setup().get(), name);
        // peekNextStartedActivity leaves the intent in place, so next() can still take it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(cls);
    }

    public static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The texts on screen under the view, in order (list rows laid out first). */
    public static List<String> texts(View view) {
        if (view instanceof RecyclerView) {
            // A RecyclerView creates its rows only after it is measured and laid out, here on a
            // 1080×1920 pixel area.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        List<String> out = new ArrayList<>();
        // Visibility is checked on each TextView itself, not on its parents, so text inside a
        // hidden group is still listed.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The text the server serves at that address. */
    public static String fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier done) {
        // The deadline is wall-clock time, because answers from the server arrive on other
        // threads.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives those threads time to post their results to the main
                // looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs any work that was posted by the step that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
