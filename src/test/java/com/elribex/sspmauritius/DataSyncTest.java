/*
 * Runs MyClassService against the API that StandIn starts and checks what it leaves in the cache,
 * then drives SplashActivity through its three cache states and the offline case. Robolectric
 * gives every test a fresh application, so each test begins with no cached lists and no
 * "headerimgtime". StandIn.waitFor and the main looper's virtual clock make the network answers
 * and the splash's delays happen in order.
 */
package com.elribex.sspmauritius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elribex.sspmauritius.Services.MyClassService;
import com.elribex.sspmauritius.retrofitapi.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The data job (MyClassService against the stand-in) and the splash screen's branches. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {

    Context context = RuntimeEnvironment.getApplication();
    AppHelper storage = new AppHelper(context);
    String version;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Every cache key the tests build ends with this version.
        version = storage.getResourceVersion();
    }

    @Test
    public void serviceCachesTheFiveListsThenBroadcastsAndStops() throws Exception {
        // A one-element array lets the anonymous receiver count broadcasts, since captured locals
        // must be effectively final.
        int[] broadcasts = {0};
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts[0]++;
            }
        }, new IntentFilter("data_action"));
        // Taken before the service starts, so the stored timestamp can be no earlier than this.
        long before = new Date().getTime();

        ServiceController<MyClassService> service = Robolectric.buildService(MyClassService.class).create().startCommand(0, 1);
        // The broadcast comes only after all five lists are saved, so the cache is complete once
        // it arrives.
        StandIn.waitFor(() -> broadcasts[0] > 0);

        // Sizes 2, 3, 4 and 5 are the list lengths that StandIn's API serves for classes,
        // subjects, books and lessons.
        assertEquals(2, storage.loadClasses("classesdata_" + version).size());
        assertEquals(3, storage.loadSubjects("subjectssdata_" + version).size());
        assertEquals(4, storage.loadBooks("bookssdata_" + version).size());
        assertEquals(5, storage.loadLessons("lessonssdata_" + version).size());
        assertEquals("Grade 7", storage.decodeBase64(storage.loadResources("resourcesdata_" + version).get(0).getGradeName()));
        assertTrue(Long.parseLong(storage.getStringPref("headerimgtime")) >= before);
        // Exactly one broadcast: only the fifth answer triggers the save.
        assertEquals(1, broadcasts[0]);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void failedRequestsLeaveTheCacheAndStopTheService() throws Exception {
        // Seeds an empty resources list so the test can show that a failed run leaves existing
        // entries as they were.
        storage.saveList("resourcesdata_" + version, new ArrayList<>());
        // Swaps RetrofitClient's static retrofit field for a client aimed at a port nobody listens
        // on, and keeps the old value to put back.
        Field client = RetrofitClient.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        Object standIn = client.get(null);
        // Port 0 lets the system pick a free loopback port; closing the socket at once leaves that
        // port refusing connections, so every request fails quickly.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        client.set(null, new Retrofit.Builder().baseUrl("http://127.0.0.1:" + closed.getLocalPort() + "/api/")
                .addConverterFactory(GsonConverterFactory.create()).build());
        try {
            ServiceController<MyClassService> service = Robolectric.buildService(MyClassService.class).create().startCommand(0, 1);
            StandIn.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        } finally {
            // Restoring in finally keeps later tests in the same run talking to StandIn's API,
            // even if the wait fails.
            client.set(null, standIn);
        }
        // The seeded empty list is still there (size 0, not null), and no other key and no
        // timestamp were written.
        assertEquals(0, storage.loadResources("resourcesdata_" + version).size());
        assertNull(storage.loadClasses("classesdata_" + version));
        assertNull(storage.getStringPref("headerimgtime"));
    }

    @Test
    public void splashWithoutCacheStartsTheServiceAndOpensMainAfterDataArrives() {
        // pause() then resume() runs the pause and resume callbacks once more before the checks.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().resume().get();

        assertEquals(View.VISIBLE, splash.findViewById(R.id.dataloading).getVisibility());
        // With no cached lists the splash starts MyClassService instead of opening the main
        // screen.
        assertEquals(MyClassService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());

        // Sends by hand the broadcast that the service would send, so this test does not wait on
        // the network.
        LocalBroadcastManager.getInstance(splash).sendBroadcast(new Intent("data_action"));
        // Example: 2999 ms after the broadcast nothing has started; one more millisecond reaches
        // 3000 ms, MainActivity opens and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithFreshCacheOpensMainWithoutTheService() {
        // An empty list still counts as cached data, and with a current timestamp it lets the
        // splash skip the refresh.
        storage.saveList("resourcesdata_" + version, new ArrayList<>());
        storage.setStringPref("headerimgtime", String.valueOf(new Date().getTime()));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        assertEquals(View.VISIBLE, splash.findViewById(R.id.loading).getVisibility());
        assertNull(shadowOf(splash).getNextStartedService());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashWithOldCacheRefreshesItAndOpensMain() {
        storage.saveList("resourcesdata_" + version, new ArrayList<>());
        // 600000 ms is ten minutes, old enough that the splash starts a refresh, yet it still
        // opens the main screen with the data it has.
        storage.setStringPref("headerimgtime", String.valueOf(new Date().getTime() - 600000L));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        assertNotNull(shadowOf(splash).getNextStartedService());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashWithoutCacheOrNetworkShowsNoDataAndStartsNothing() {
        // With no active network and no cache, the splash shows a message and waits instead of
        // starting anything.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Check Internet Connectivity.", ((TextView) splash.findViewById(R.id.snackbar_text)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        // Even after 3000 ms the splash stays on its loading view and nothing has been started.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.dataloading).getVisibility());
        assertNull(shadowOf(splash).getNextStartedService());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
