/*
 * Boots the app the way Android would, from the launcher intent, and follows each activity and
 * service start it records until a MainActivity is on screen. It then prints every shown TextView
 * of that screen in tree order. Each round advances the main looper's virtual clock and also
 * sleeps briefly in real time, so network answers from other threads can arrive.
 */
package com.elribex.sspmauritius;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Not a test: the README's start command. Robolectric hosts the app as Android would: it starts
 * the launcher activity, then each service and activity that the app asks for, until the main
 * screen is up, and prints what that screen shows. The API stand-in from stubs/ serves the data.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // At most 1000 rounds of 100 ms virtual time each, so a splash delay of a few seconds
        // takes a few dozen rounds.
        for (int tick = 0; tick < 1000 && !(screen instanceof MainActivity); tick++) {
            if (intent != null) {
                System.out.println("starting " + intent.getComponent().getShortClassName());
                // Each pending intent builds a fresh activity of the named class and runs it up to
                // the resumed state.
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                System.out.println("starting " + service.getComponent().getShortClassName());
                // Services that any screen asks for are started here, because Robolectric only
                // records the request.
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // Null when nothing new was started, so the next round only starts services and
            // advances time.
            intent = shadowOf(app).getNextStartedActivity();
        }
        print(screen.getWindow().getDecorView());
    }

    static void print(View view) {
        // isShown skips views that are hidden themselves or sit inside a hidden parent; Buttons
        // are TextViews too, so they print as well.
        if (view instanceof TextView && view.isShown())
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
