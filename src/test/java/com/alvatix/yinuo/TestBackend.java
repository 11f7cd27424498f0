package com.alvatix.yinuo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;

import backend.Backend;

/**
 * The backend stand-in of stubs/server, started once on a free port with the app pointed at it
 * (Config.BASE_URL reads "yinuo.baseUrl" when it is first loaded).
 */
public final class TestBackend {

    private static Backend backend;

    private TestBackend() {
    }

    public static synchronized Backend get() {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("yinuo.baseUrl", "http://127.0.0.1:" + backend.port() + "/");
        }
        return backend;
    }

    /**
     * Runs the main looper, where request results are delivered, until the condition holds.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Gives a request time to come back, then delivers what arrived, for a test that expects no
     * answer to reach its observer.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 700;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the steps, then settles, with Rx's error hook taking what would end the app (under
     * Robolectric a callback's crash is only printed), and returns what it took.
     */
    public static List<Throwable> crashesWhile(Runnable steps) {
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            steps.run();
            settle();
        } finally {
            RxJavaPlugins.reset();
        }
        return crashes;
    }
}
