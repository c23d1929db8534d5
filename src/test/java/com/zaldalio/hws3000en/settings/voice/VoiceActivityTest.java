/*
 * Robolectric test that the voice screen writes its two toggles and its volume bar to
 * AlarmPreference, and that a newly built screen reads those values back. The volume listener is
 * driven by hand: the test calls the touch-start and touch-stop callbacks itself instead of
 * dragging.
 */
package com.zaldalio.hws3000en.settings.voice;

import static com.zaldalio.hws3000en.settings.SettingsUi.click;
import static com.zaldalio.hws3000en.settings.SettingsUi.openRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.model.AlarmPreference;
import com.zaldalio.hws3000en.model.SimpleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The alarm settings the detail pages read from AlarmPreference. */
@RunWith(RobolectricTestRunner.class)
public class VoiceActivityTest {

    @Test
    public void togglesAndVolumeReachTheAlarms() {
        SimpleData.isChinese = false;
        // Starts the screen with the intent openRow gives for the voice row, as the settings list
        // would.
        VoiceActivity voice = Robolectric.buildActivity(VoiceActivity.class, openRow(R.id.rl_voice)).setup().get();
        assertEquals("Voice", ((TextView) voice.findViewById(R.id.tv_title)).getText().toString());
        // Both switches are expected on before any click, and the later assertions rely on this
        // starting state.
        assertTrue(AlarmPreference.getVoiceOrder());
        assertTrue(AlarmPreference.getImgChangeOrder());

        // One click flips the switch, and the stored value changes at once, with no save step.
        click(voice, R.id.tog_setting_voice);
        assertFalse(AlarmPreference.getVoiceOrder());
        click(voice, R.id.tog_setting_change_color);
        assertFalse(AlarmPreference.getImgChangeOrder());

        SeekBar bar = voice.findViewById(R.id.SeekBar_volume);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // The bar starts at the stored volume of 50.
        assertEquals(50, bar.getProgress());
        // Touching and releasing the thumb without moving it keeps the stored volume.
        drag.onStartTrackingTouch(bar);
        // The value is only checked after the stop callback, so this is where the screen reads the
        // bar's progress.
        drag.onStopTrackingTouch(bar);
        assertEquals(50, AlarmPreference.getVolume());
        drag.onStartTrackingTouch(bar);
        bar.setProgress(30);
        drag.onStopTrackingTouch(bar);
        // The progress set to 30 between the touch calls is what gets stored on release.
        assertEquals(30, AlarmPreference.getVolume());
        // The number label follows the stored value.
        assertEquals("30", ((TextView) voice.findViewById(R.id.tv_voice_size)).getText().toString());

        // A reopened screen shows what was stored.
        VoiceActivity again = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        // This second screen gets no intent, so the off switch and the volume of 30 can only come
        // from AlarmPreference.
        assertFalse(((android.widget.ToggleButton) again.findViewById(R.id.tog_setting_voice)).isChecked());
        assertEquals(30, ((SeekBar) again.findViewById(R.id.SeekBar_volume)).getProgress());
        // Back closes this second screen too.
        click(again, R.id.iv_back);
        assertTrue(again.isFinishing());
    }
}
