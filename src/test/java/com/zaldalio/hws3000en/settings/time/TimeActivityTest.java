/*
 * Robolectric tests for the time screen: its title and label read in English, its clock shows a
 * formatted time that changes between ticks, and back finishes it. A second test checks the WiFi
 * screen's Chinese title and its back button. Both read text straight from the view ids after
 * setup.
 */
package com.zaldalio.hws3000en.settings.time;

import static com.zaldalio.hws3000en.settings.SettingsUi.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.settings.wifi.WifiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The two screens nothing in the app starts; the host starts them by their manifest entries. */
@RunWith(RobolectricTestRunner.class)
public class TimeActivityTest {

    /** Waits (real time, the clock thread sleeps 1 s) until the clock shows something new. */
    private static String nextTick(TextView clock, String before) throws InterruptedException {
        // Polls up to 40 times with 100 ms sleeps, so about 4 s of real time. If the text never
        // changes it returns before, and the caller's assertion then fails.
        for (int i = 0; i < 40; i++) {
            // Runs the clock updates posted to the main looper, which the real-time sleep alone
            // would not apply.
            shadowOf(Looper.getMainLooper()).idle();
            String now = clock.getText().toString();
            // Empty text is skipped, so a first call with before "" waits for the first real
            // reading rather than returning blank.
            if (!now.isEmpty() && !now.equals(before)) {
                return now;
            }
            Thread.sleep(100);
        }
        return before;
    }

    @Test
    public void clockTicks() throws InterruptedException {
        // The language flag is static and another test sets it true, so each test sets it before
        // building its screen.
        SimpleData.isChinese = false;
        ActivityController<TimeActivity> controller = Robolectric.buildActivity(TimeActivity.class).setup();
        TimeActivity time = controller.get();
        assertEquals("Time", ((TextView) time.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("System time", ((TextView) time.findViewById(R.id.tv_text_time)).getText().toString());
        TextView clock = time.findViewById(R.id.tv_time);
        String first = nextTick(clock, "");
        // The clock must show a four-digit year, two-digit month and day split by slashes, then
        // two spaces, then hours, minutes and seconds.
        assertTrue(first, first.matches("\\d{4}/\\d{2}/\\d{2}  \\d{2}:\\d{2}:\\d{2}"));
        // A second reading taken after the clock thread's one-second sleep must differ from the
        // first.
        assertNotEquals(first, nextTick(clock, first));
        click(time, R.id.iv_back);
        assertTrue(time.isFinishing());
        // Runs the remaining lifecycle so the activity is torn down before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void wifiScreenShowsItsTitle() {
        SimpleData.isChinese = true;
        WifiActivity wifi = Robolectric.buildActivity(WifiActivity.class).setup().get();
        assertEquals("WiFi设置", ((TextView) wifi.findViewById(R.id.tv_title)).getText().toString());
        click(wifi, R.id.iv_back);
        assertTrue(wifi.isFinishing());
    }
}
