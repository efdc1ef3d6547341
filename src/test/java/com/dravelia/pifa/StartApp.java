/*
 * Resolves the launcher activity from the package manager's launch intent, starts it, advances the
 * main looper's clock by six seconds so delayed work such as a launch countdown can run, then
 * follows the first activity it started. The screen it lands on is built from that intent and
 * printed as a depth-first walk of its visible views. Output goes to standard output only and
 * there are no assertions, so running it never fails on screen content.
 */
package com.dravelia.pifa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravelia.stub.StubRestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command (README): brings up the stub server, starts the manifest's launcher activity
 * under Robolectric through the app's own Application, lets the launch countdown run and prints
 * the screen the app lands on. Not part of the test run (excluded in pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Starts the shared stub server before any activity exists, so the first requests the app
        // makes have something to reach.
        StubRestServer.get();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws at once if the manifest's launcher is not an Activity, instead of
        // failing later inside buildActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Launcher: " + launcher.getName());
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        // idleFor moves the simulated clock forward, so work delayed by up to six seconds runs
        // immediately instead of after six real seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(first).getNextStartedActivity();
        // No started activity means the launcher is still showing after the countdown window, so
        // there is nothing more to print.
        if (next == null) {
            System.out.println("Stayed on " + launcher.getName());
            return;
        }
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Landed on: " + screen.getClass().getName());
        // Only AppCompat screens that have a support action bar have a title to print.
        if (screen instanceof AppCompatActivity && ((AppCompatActivity) screen).getSupportActionBar() != null) {
            System.out.println("Title: " + ((AppCompatActivity) screen).getSupportActionBar().getTitle());
        }
        print(screen.getWindow().getDecorView());
    }

    /**
     * Skips a view that is not VISIBLE together with its whole subtree. A WebView prints the URL
     * it last loaded, and any TextView with non-empty text prints it, which includes buttons and
     * edit fields because they extend TextView. Children are visited in index order.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.webkit.WebView) {
            System.out.println("Page: " + shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
