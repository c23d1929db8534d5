/*
 * Feeds RainUtils a cumulative rain reading once a second and reads back from DBManager the
 * amounts it stored in 10-second, 5-minute and 2-hour blocks. The gauge rises 0.01 mm each second,
 * so each block's amount is its length in seconds times 0.01.
 */
package com.zaldalio.hws3000en.commons;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.zaldalio.hws3000en.db.DBManager;
import com.zaldalio.hws3000en.model.RainStrength;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RainUtilsTest {
    @Test
    public void oneSecondCumulativeReadingsGiveTenSecondFiveMinuteAndTwoHourRows() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        RainUtils rain = RainUtils.getInstance(ctx);
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        long start = f.parse("2026/12/16 10:00:00").getTime();
        // 0.01 mm a second, for two hours and a bit, one reading a second as the station sends.
        for (int s = 0; s <= 2 * 3600 + 5; s++) {
            // The reading at second s is 5 + 0.01·s; the loop runs five seconds past two hours, to
            // 12:00:05.
            rain.getRainTodo(f.format(new Date(start + s * 1000L)), 5 + s * 0.01, null);
        }
        DBManager db = DBManager.getInstance(ctx);
        ArrayList<RainStrength> tens = db.getRainStrength("2026/12/16 10:30:00", "2026/12/16 10:30:59", RainUtils.TYPE_M);
        // 10:30:00 to 10:30:59 holds six 10-second blocks, each 10 × 0.01 = 0.1 mm.
        assertEquals(6, tens.size());
        assertEquals(0.1, tens.get(0).getStrength(), 1e-9);
        ArrayList<RainStrength> fives = db.getRainStrength("2026/12/16 10:00:00", "2026/12/16 10:59:59", RainUtils.TYPE_H);
        // One hour holds twelve 5-minute blocks, each 300 × 0.01 = 3.0 mm.
        assertEquals(12, fives.size());
        assertEquals(3.0, fives.get(0).getStrength(), 1e-9);
        ArrayList<RainStrength> twoHours = db.getRainStrength("2026/12/16 10:00:00", "2026/12/16 11:59:59", RainUtils.TYPE_D);
        assertEquals(1, twoHours.size());
        // The single 2-hour block from 10:00 gets 7200 × 0.01 = 72.0 mm.
        assertEquals(72.0, twoHours.get(0).getStrength(), 1e-9);

        // Where the decimal separator is a comma, the next ten seconds are stored all the same.
        Locale locale = Locale.getDefault();
        // Germany's locale writes decimals with a comma; the default locale is put back in finally
        // so later tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            for (int s = 2 * 3600 + 6; s <= 2 * 3600 + 19; s++) {
                rain.getRainTodo(f.format(new Date(start + s * 1000L)), 5 + s * 0.01, null);
            }
        } finally {
            Locale.setDefault(locale);
        }
        // The block 12:00:10 to 12:00:19, fed under that locale, still comes out as 0.1 mm.
        assertEquals(0.1, db.getRainStrength("2026/12/16 12:00:10", "2026/12/16 12:00:19", RainUtils.TYPE_M).get(0).getStrength(), 1e-9);
    }
}
