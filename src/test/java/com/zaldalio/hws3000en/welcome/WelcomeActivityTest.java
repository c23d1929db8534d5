/*
 * Robolectric tests for the launcher screen. The first shows the main screen reached through
 * Host.launch, which waits 2 s on the welcome screen. The second shows that the hand-off timer
 * fires only while the welcome screen is in front.
 */
package com.zaldalio.hws3000en.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubs.host.Host;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void startsFromLauncherToMainScreen() {
        Host.install();
        // Host.launch fails the test itself if the welcome screen starts nothing within 2 s.
        Activity main = Host.launch().get();

        assertEquals(MainActivity.class, main.getClass());
        assertTrue(((TextView) main.findViewById(R.id.tv_system_time)).getText().length() > 0);
        // The main screen's temperature label is expected in Chinese here, with no language flag
        // set by this test.
        assertEquals("温度", ((TextView) main.findViewById(R.id.tv_main_temp)).getText().toString());
    }

    @Test
    public void leavingWithinTwoSecondsOpensNothingUntilBack() {
        Application app = Host.install();
        ActivityController<Activity> welcome = Host.start(
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // One second in, the screen is left, before its 2 s hand-off comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        welcome.pause().stop();
        // Another 3 s pass, 4 s in all, and still nothing is started while the screen is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(app).getNextStartedActivity());

        // After coming back, 2 s on the clock are enough for MainActivity to be started.
        welcome.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
