/*
 * Runs SplashActivity under Robolectric and checks its two ways out: letting the countdown run
 * out, and clicking the skip view. Both tests read started activities from the splash's shadow.
 * Each test expects MainActivity to be started exactly once and nothing to be started after that.
 */
package com.melnelix.xxhn;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The splash counts down and opens the main screen; the skip button opens it at once. */
public class StartTest extends AppTestSupport {

    @Test
    public void countdownOpensMainActivity() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TextView count = splash.get().findViewById(R.id.tv_count_down_splash_activity);
        // Early in the countdown the label is expected to read "3", and no activity should have
        // been started yet.
        idle(600);
        assertEquals("3", count.getText().toString());
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call sees
        // only activities started after this one.
        assertNull(Shadows.shadowOf(splash.get()).getNextStartedActivity());
        idle(3500);
        Intent next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void skipOpensMainActivityOnce() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().findViewById(R.id.ll_skip_splash_activity).performClick();
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // The skip already started MainActivity and that intent was consumed above, so null here
        // means the countdown running on does not start a second one.
        idle(5000);
        assertNull(Shadows.shadowOf(splash.get()).getNextStartedActivity());
    }
}
