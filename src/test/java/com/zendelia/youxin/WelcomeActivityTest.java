/*
 * Robolectric tests of the splash screen. After 2000 ms of main-looper time it starts
 * LoginActivity and finishes when no user is stored, and it starts MainActivity for a signed-in
 * user. It starts nothing if it is destroyed before that time runs out.
 */
package com.zendelia.youxin;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zendelia.youxin.activity.LoginActivity;
import com.zendelia.youxin.activity.MainActivity;
import com.zendelia.youxin.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import android.os.Looper;

import java.time.Duration;

public class WelcomeActivityTest extends AppTestBase {
    @Test
    public void withoutStoredUserTheSplashOpensLogin() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // idleFor advances the main looper's clock, so delayed work due within 2000 ms runs
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        nextStarted(activity, LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStoredUserWithPhoneGoesToMain() {
        signIn("13800000001");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        nextStarted(activity, MainActivity.class);
    }

    @Test
    public void aSplashClosedWithinTwoSecondsOpensNothing() {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The splash is destroyed before any looper time passes, so its delayed start must never
        // fire.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
