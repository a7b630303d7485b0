package org.lannenia.puyanggonghui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.function.BooleanSupplier;

import org.lannenia.puyanggonghui.base.App;
import org.lannenia.puyanggonghui.model.LoginBean;

import server.StandInServer;

/** The host's part in tests: the stand-in server, and waiting for answers on the main looper. */
public final class Host {
    private Host() {
    }

    /**
     * Starts the stand-in server (once) and points the app's server setting at it; each test starts
     * from the seed data and from a device that no one has logged in on.
     */
    public static void startServer() {
        System.setProperty("base_url", StandInServer.start());
        StandInServer.reset();
        SPUtils.getInstance().clear(true);
        CacheDiskUtils.getInstance().clear();
        App.Companion.setLoginUser(new LoginBean());
        App.Companion.getArgs().clear();
    }

    /** What a login keeps, for this user. */
    public static void logIn(LoginBean user) {
        SPUtils.getInstance().put("user_token", String.valueOf(user.getId()));
        App.Companion.setLoginUser(user);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
