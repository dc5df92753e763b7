/*
 * Shares one API server across all test classes in a run and lets tests wait for asynchronous
 * results. Tests call start or cacheData in their setup, then waitFor so that network callbacks
 * can reach the main thread.
 */
package com.elribex.sspmauritius;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.elribex.sspmauritius.Services.MyClassService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The API stand-in from stubs/, started once for the whole test run, and waits on its answers. */
class StandIn {

    /** Starts the stand-in unless it is running and points RetrofitClient at it. */
    static void start() throws Exception {
        // The system property lives for the whole JVM run, so it also serves as the once-only
        // flag.
        if (System.getProperty("api.url") == null)
            System.setProperty("api.url", api.ApiStandIn.start(0));
    }

    /** Runs the main looper until done holds, as the app's callbacks arrive from OkHttp's threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds with a 20 ms sleep each give about ten seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Fills the cache as the app does: MyClassService fetches the stand-in's lists. */
    static void cacheData() throws Exception {
        start();
        AppHelper storage = new AppHelper(RuntimeEnvironment.getApplication());
        Robolectric.buildService(MyClassService.class).create().startCommand(0, 1);
        // headerimgtime is written only after all five lists are saved, so its presence means the
        // cache is full.
        waitFor(() -> storage.getStringPref("headerimgtime") != null);
    }
}
