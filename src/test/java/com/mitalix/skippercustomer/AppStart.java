/*
 * Launches the app from its splash screen under Robolectric and waits until the splash finishes.
 * It then builds the activity the splash started and prints that activity's class name. If the
 * splash started a second activity, its name is printed as the screen underneath. Last, it prints
 * every shown, non-empty text in the reached screen's view tree.
 */
package com.mitalix.skippercustomer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitalix.skippercustomer.ui.splash.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (mvn -q test -Dtest=AppStart): starts the app from its launcher screen
 * against the stand-in server and prints the screen it reaches with that screen's visible text.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        SplashScreen splash = startApp();
        waitFor("the splash screen to hand on", splash::isFinishing);
        // Started intents come back in the order they were started. The first one is built and
        // shown; a second one, if present, is only reported.
        Intent top = shadowOf(splash).getNextStartedActivity();
        // The class is loaded by the name in the intent, so whichever screen the splash chose is
        // built with its own intent and extras.
        Activity reached = Robolectric.buildActivity(
                Class.forName(top.getComponent().getClassName()).asSubclass(Activity.class), top).setup().get();
        Intent below = shadowOf(splash).getNextStartedActivity();
        System.out.println("Reached " + reached.getClass().getSimpleName()
                + (below == null ? "" : " (over " + below.getComponent().getShortClassName() + ")"));
        StringBuilder text = new StringBuilder();
        collect(reached.getWindow().getDecorView(), text);
        System.out.println(text);
    }

    private static void collect(View view, StringBuilder text) {
        // isShown fails if the view or any ancestor is hidden, so a hidden group's whole subtree
        // is skipped.
        if (!view.isShown()) return;
        // Buttons and edit fields are TextViews too, so their labels and contents are printed as
        // well. Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
