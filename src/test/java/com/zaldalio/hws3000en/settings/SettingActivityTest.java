/*
 * Drives the settings list under Robolectric. Each test builds a fresh SettingActivity with
 * setup() and taps rows through SettingsUi.click, which idles the main looper after each tap. It
 * then checks the intent started, the toast shown, the language of the labels or whether the
 * screen finishes. SimpleData.isChinese is a static that every screen reads, so a test that flips
 * it affects only activities built after the change.
 */
package com.zaldalio.hws3000en.settings;

import static com.zaldalio.hws3000en.settings.SettingsUi.click;
import static com.zaldalio.hws3000en.settings.SettingsUi.openRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.main.MainActivity;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;
import com.zaldalio.hws3000en.settings.about.AboutActivity;
import com.zaldalio.hws3000en.settings.devices.DeviceInfo;
import com.zaldalio.hws3000en.settings.save.SaveActivity;
import com.zaldalio.hws3000en.settings.voice.VoiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Building a new activity does not reset static state, so each test sets English explicitly
     * before anything is opened.
     */
    @Before
    public void english() {
        SimpleData.isChinese = false;
    }

    @Test
    public void eachRowOpensItsScreen() {
        assertEquals(DeviceInfo.class.getName(), openRow(R.id.rl_light).getComponent().getClassName());
        // Opening the light row also sets SimpleData.page_id to 10. It is checked right after that
        // openRow, before another row could change it.
        assertEquals(10, SimpleData.page_id);
        assertEquals(SaveActivity.class.getName(), openRow(R.id.rl_save).getComponent().getClassName());
        assertEquals(VoiceActivity.class.getName(), openRow(R.id.rl_voice).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), openRow(R.id.rl_about).getComponent().getClassName());
        // Without Wi-Fi the smart-link row only asks for the device's network.
        assertNull(openRow(R.id.rl_wifi));
        // getTextOfLatestToast reports only the most recent toast, so this is checked straight
        // after the wifi row.
        assertEquals("PLEASE CONNECT DEVICE\u3000WIFI", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void labelsFollowTheLanguage() {
        // The labels are checked as they were set up at creation, so a second activity is built
        // after the language flag changes rather than reusing this one.
        SettingActivity en = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Settings", ((TextView) en.findViewById(R.id.tv_setting)).getText().toString());
        assertEquals("SMART LINK", ((TextView) en.findViewById(R.id.tv_setting_wifi)).getText().toString());
        assertEquals("Data storage", ((TextView) en.findViewById(R.id.tv_setting_save)).getText().toString());
        SimpleData.isChinese = true;
        SettingActivity cn = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", ((TextView) cn.findViewById(R.id.tv_setting)).getText().toString());
        assertEquals("AP配网", ((TextView) cn.findViewById(R.id.tv_setting_wifi)).getText().toString());
        assertEquals("声音设置", ((TextView) cn.findViewById(R.id.tv_setting_voice)).getText().toString());
    }

    @Test
    public void themeRowSwitchesThemeAndCloses() {
        // The current theme is recorded so the check holds whichever theme the preference starts
        // with; the tap must invert it.
        boolean day = ThemePreference.getTheme();
        // Cleared first, so that true afterwards can only come from the theme tap.
        MainActivity.themeChange = false;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.rl_theme);
        assertEquals(!day, ThemePreference.getTheme());
        assertTrue(MainActivity.themeChange);
        assertTrue(settings.isFinishing());
        // Unlike the other rows, the theme row finishes the screen without starting another
        // activity.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void backCloses() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Checked before the tap, so the finishing state afterwards is shown to come from the back
        // button.
        assertFalse(settings.isFinishing());
        click(settings, R.id.iv_back);
        assertTrue(settings.isFinishing());
    }
}
