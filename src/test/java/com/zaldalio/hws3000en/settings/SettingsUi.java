package com.zaldalio.hws3000en.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.zaldalio.hws3000en.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the settings tests do as a user: click (ButterKnife's debounced clicks need the main looper
 * to run between two taps), open a settings row, type on KeyWindow.
 */
public final class SettingsUi {
    private SettingsUi() {
    }

    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Opens SettingActivity, taps the row and returns the intent it started (null if none). */
    public static Intent openRow(int rowId) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, rowId);
        return shadowOf(settings).getNextStartedActivity();
    }

    /** Taps one key of the latest KeyWindow. */
    public static void key(int id) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(window.getContentView().findViewById(id));
    }

    /** Types digits on the latest KeyWindow (number mode) and presses Enter. */
    public static void type(String digits) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View keys = window.getContentView();
        int[] digitKeys = {R.id.rl_P_0, R.id.rl_Q_1, R.id.rl_W_2, R.id.rl_E_3, R.id.rl_R_4,
                R.id.rl_T_5, R.id.rl_Y_6, R.id.rl_U_7, R.id.rl_I_8, R.id.rl_O_9};
        click(keys.findViewById(R.id.rl_123));
        for (char c : digits.toCharArray()) {
            click(keys.findViewById(digitKeys[c - '0']));
        }
        click(keys.findViewById(R.id.rl_enter));
    }

    public static boolean keyWindowShowing() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing();
    }
}
