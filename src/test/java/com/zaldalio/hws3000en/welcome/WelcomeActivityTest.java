package com.zaldalio.hws3000en.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.Host;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void startsFromLauncherToMainScreen() {
        Host.install();
        Activity main = Host.launch().get();

        assertEquals(MainActivity.class, main.getClass());
        assertTrue(((TextView) main.findViewById(R.id.tv_system_time)).getText().length() > 0);
        assertEquals("温度", ((TextView) main.findViewById(R.id.tv_main_temp)).getText().toString());
    }
}
