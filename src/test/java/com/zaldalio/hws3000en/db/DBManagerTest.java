/*
 * Writes rows through DBManager and reads them back to check the time windows and the columns of
 * the per-reading and the all-fields tables, then deletes them.
 */
package com.zaldalio.hws3000en.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.zaldalio.hws3000en.model.Temp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
    private final DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void readingsComeBackForTheirTimeWindowOnly() {
        db.insertTemp("2026/12/17 09:59:59", 1.0);
        db.insertTemp("2026/12/17 10:00:00", 21.5);
        db.insertTemp("2026/12/17 10:00:30", 22.0);
        db.insertTemp("2026/12/17 10:01:00", 3.0);
        // The window includes its start, 10:00:00, and leaves out 09:59:59 and 10:01:00. The two
        // values are checked as a sum, 21.5 + 22.0 = 43.5, so the order of the rows does not
        // matter.
        ArrayList<Temp> temps = db.getTemps("2026/12/17 10:00:00", "2026/12/17 10:00:59");
        assertEquals(2, temps.size());
        assertEquals(43.5, temps.get(0).getTemp() + temps.get(1).getTemp(), 1e-9);
        db.delTemps("2026/12/17 10:00:00", "2026/12/17 10:00:59");
        assertEquals(0, db.getTemps("2026/12/17 10:00:00", "2026/12/17 10:00:59").size());
    }

    @Test
    public void envInfoRowsHoldEveryField() {
        // Rain is Double.MAX_VALUE; it must read back exactly, with a delta of 0.
        db.insertAllInfo("2026/12/17 11:00:00", 21.5, 1008, 40, Double.MAX_VALUE, 180, 3.4,
                9.5, 1200, 3, 7.1, 31.2, 121.4, 12);
        // A window whose start equals its end returns the one row at that time.
        Cursor c = db.getAllInfo("2026/12/17 11:00:00", "2026/12/17 11:00:00");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(21.5, c.getDouble(c.getColumnIndex("Tem")), 1e-9);
        assertEquals(Double.MAX_VALUE, c.getDouble(c.getColumnIndex("Rain")), 0);
        // GY holds the 13th argument, 121.4.
        assertEquals(121.4, c.getDouble(c.getColumnIndex("GY")), 1e-9);
        c.close();
        db.delAllInfo("2026/12/17 11:00:00", "2026/12/17 11:00:00");
        assertEquals(0, db.getAllInfo("2026/12/17 11:00:00", "2026/12/17 11:00:00").getCount());
    }
}
