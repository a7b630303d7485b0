package org.lannenia.puyanggonghui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/** The host's part in tests: the stand-in server, and waiting for answers on the main looper. */
public final class Host {
    private Host() {
    }

    /** Starts the stand-in server (once) and points the app's server setting at it. */
    public static void startServer() {
        System.setProperty("base_url", StandInServer.start());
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
