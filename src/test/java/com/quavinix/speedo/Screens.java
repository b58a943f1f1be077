/*
 * Test helpers for the main screen: launch it after StandIns and Device setup, find a pager page's
 * fragment, and poll a condition while running the main looper.
 */
package com.quavinix.speedo;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.Device;
import standin.StandIns;

/** Starts the app as its start does, and waits on the main looper for what background work shows. */
public final class Screens {
    public static ActivityController<MainActivity> launchMain() {
        StandIns.start();
        StandIns.startNdt();
        // Set before the activity is built, so it holds from the first screen on.
        StandIns.ndtTestMillis = 1000;
        Device.setUp(RuntimeEnvironment.getApplication());
        // setup() drives the activity from create through resume and makes it visible; the idle
        // then runs what that posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    public static Fragment page(MainActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Tag format of FragmentPagerAdapter pages, "android:switcher:<pager id>:<position>"; a
        // page not yet created gives null.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // A 60 s limit for the whole wait; each round runs pending main-looper work, then sleeps
        // 20 ms so background threads can post more.
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
