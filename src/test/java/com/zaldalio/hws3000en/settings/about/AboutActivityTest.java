/*
 * Opens About the way a user would: the intent produced by tapping the About row in settings is
 * passed to the activity. Each of its three rows is then tapped, the started page is built from
 * that intent, its title is checked, and the page is closed with back. The version label, the
 * start of two page bodies and the Chinese contact title are checked as well.
 */
package com.zaldalio.hws3000en.settings.about;

import static com.zaldalio.hws3000en.settings.SettingsUi.click;
import static com.zaldalio.hws3000en.settings.SettingsUi.openRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.model.SimpleData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About, from the settings list, and the three pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private AboutActivity about;

    @Before
    public void openAbout() {
        SimpleData.isChinese = false;
        // openRow builds its own SettingActivity, so About is started from the exact intent that
        // settings produced rather than a bare one.
        about = Robolectric.buildActivity(AboutActivity.class, openRow(R.id.rl_about)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the row, starts the page it opened, checks its title, then closes it with back. */
    private Activity openAndClose(int rowId, Class<? extends Activity> page, String title) {
        click(about, rowId);
        // getNextStartedActivity removes the intent from the queue, so each call sees only the
        // page started by the tap just before it.
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(page, next).setup().get();
        assertEquals(title, text(opened, R.id.tv_title));
        click(opened, R.id.iv_back);
        assertTrue(opened.isFinishing());
        // The finished page is returned so callers can still read its body text after back.
        return opened;
    }

    @Test
    public void showsTheVersionAndOpensEachPage() {
        assertEquals("Version :V4.2.0", text(about, R.id.tv_version));
        Activity hws = openAndClose(R.id.rl_about_hws3000, AboutHWS3000Activity.class, "About HWS3000/HWS1000");
        assertTrue(text(hws, R.id.tv_about).startsWith("The HWS3000/HWS1000"));
        Activity zaldalio = openAndClose(R.id.rl_about_zaldalio, AboutZaldalioActivity.class, "About ZALDALIO");
        assertTrue(text(zaldalio, R.id.tv_about).startsWith("ZALDALIO"));
        openAndClose(R.id.rl_contact, ContactUsActivity.class, "Contact Us");
        // Back on About is tapped only after all three pages have been opened and closed from it.
        click(about, R.id.iv_back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void contactPageTitleFollowsTheLanguage() {
        SimpleData.isChinese = true;
        // Built without an intent; only the language flag differs from the English run.
        assertEquals("联系我们", text(Robolectric.buildActivity(ContactUsActivity.class).setup().get(), R.id.tv_title));
    }
}
