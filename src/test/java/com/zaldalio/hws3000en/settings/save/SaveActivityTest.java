/*
 * Tests the data storage screen against a real DBManager database. Readings are inserted directly,
 * a time range is chosen with the four date and time pickers, and the search, delete, delete-all
 * and export buttons are driven through their dialogs. Each test clears the DBManager singleton
 * first, so a new instance opens on the current test's application. The save-period test enters
 * values through the KeyWindow type and key helpers. Exports are read back from external storage
 * as an xls file with jxl.
 */
package com.zaldalio.hws3000en.settings.save;

import static com.zaldalio.hws3000en.settings.SettingsUi.click;
import static com.zaldalio.hws3000en.settings.SettingsUi.key;
import static com.zaldalio.hws3000en.settings.SettingsUi.openRow;
import static com.zaldalio.hws3000en.settings.SettingsUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.db.DBManager;
import com.zaldalio.hws3000en.main.MainActivity;
import com.zaldalio.hws3000en.model.SavePeriodPreference;
import com.zaldalio.hws3000en.model.SimpleData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

/** The data storage screen, opened from the settings list, on readings stored by DBManager. */
@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
    /**
     * This is the same instance the screen gets from getInstance, so inserts made here are seen by
     * its queries.
     */
    private DBManager db;
    private SaveActivity save;

    @Before
    public void openSaveScreen() {
        SimpleData.isChinese = false;
        // An empty device name is the starting point; the save-period test changes it to get a
        // different lower bound.
        MainActivity.mDeviceName = "";
        // DBManager is a process singleton; each test gets its own application and database.
        ReflectionHelpers.setStaticField(DBManager.class, "manager", null);
        // Created before the activity is built, so the singleton is already bound to this
        // application when the screen asks for it.
        db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        save = Robolectric.buildActivity(SaveActivity.class, openRow(R.id.rl_save)).setup().get();
    }

    private String text(int id) {
        return ((TextView) save.findViewById(id)).getText().toString();
    }

    /**
     * The latest dialog may be a support or a framework AlertDialog, so both are handled. The
     * looper is idled so the positive button's work finishes before anything is checked.
     */
    private void ok(Dialog dialog) {
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks 2026/01/05 09:00 to 2026/01/05 12:00 with the four pickers. */
    private void pickRange() {
        // updateDate takes a zero-based month, so 0 is January.
        click(save, R.id.btn_from_date);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2026, 0, 5);
        ok(ShadowDialog.getLatestDialog());
        click(save, R.id.btn_from_time);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 0);
        ok(ShadowDialog.getLatestDialog());
        click(save, R.id.btn_to_date);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2026, 0, 5);
        ok(ShadowDialog.getLatestDialog());
        click(save, R.id.btn_to_time);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(12, 0);
        ok(ShadowDialog.getLatestDialog());
        // The from time gets seconds 00 and the to time gets 59, so the range covers the whole
        // last minute: 12:00:30 is inside it and 12:01:00 is not.
        assertEquals("2026/01/05 09:00:00", text(R.id.tv_date_from) + " " + text(R.id.tv_time_from));
        assertEquals("2026/01/05 12:00:59", text(R.id.tv_date_to) + " " + text(R.id.tv_time_to));
    }

    /**
     * Selects a reading type by spinner index, runs the search and returns the message text of the
     * result dialog.
     */
    private String searchType(int index) {
        ((Spinner) save.findViewById(R.id.sp_search_type)).setSelection(index);
        click(save, R.id.btn_serch_data);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void setsTheSavePeriodThroughKeyWindow() {
        // A fresh preference stores one of every two frames.
        assertEquals("Store 1 of every 2 frames", text(R.id.tv_save_period));
        SimpleData.page_id = 10;   // as left by device info, whose range would take "1"
        MainActivity.mDeviceName = "HWS3000";
        click(save, R.id.btn_set_storage_space);
        // With this device name the lower bound is 2, so 1 is rejected.
        type("1");
        assertEquals("should input 2~3600", ShadowToast.getTextOfLatestToast());
        key(R.id.rl_back);
        type("4000");
        // 4000 is above 3600, and this message gives a lower bound of 1, unlike the first. The
        // stored period stays 2 throughout.
        assertEquals("should input 1~3600", ShadowToast.getTextOfLatestToast());
        assertEquals(2, SavePeriodPreference.getSavePeriod());
        // Cancel closes the window; reopening it from the button starts a new entry, where 5 is
        // accepted and shown.
        key(R.id.tv_cancel);
        click(save, R.id.btn_set_storage_space);
        type("5");
        assertEquals(5, SavePeriodPreference.getSavePeriod());
        assertEquals("Store 1 of every 5 frames", text(R.id.tv_save_period));
    }

    @Test
    public void findsAndDeletesReadingsOfTheChosenTypeInTheRange() {
        // Two temperatures fall just outside the range, one second before 09:00 and at 12:01:00,
        // and two fall inside. The heat row shares its time with an in-range temperature.
        db.insertTemp("2026/01/05 08:59:59", 20.0);
        db.insertTemp("2026/01/05 10:00:00", 21.5);
        db.insertTemp("2026/01/05 12:00:30", 22.0);
        db.insertTemp("2026/01/05 12:01:00", 23.0);
        db.insertHeat("2026/01/05 10:00:00", 55.0);
        pickRange();

        // Results are listed in time order, one per line, with two spaces between the time and a
        // value printed to one decimal.
        assertEquals("2026/01/05 10:00:00  21.5\n2026/01/05 12:00:30  22.0", searchType(0));
        assertEquals("2026/01/05 10:00:00  55.0", searchType(1));   // Humidity is the heat table
        // Index 9 has nothing stored, so the dialog says No data.
        assertEquals("No data", searchType(9));

        ((Spinner) save.findViewById(R.id.sp_search_type)).setSelection(0);
        click(save, R.id.btn_delete);
        ok(ShadowDialog.getLatestDialog());
        // Delete removes only the selected table's rows in the range: the two out-of-range
        // temperatures remain and the heat row at the same time is untouched.
        assertEquals(2, db.getTemps("2026/01/05 00:00:00", "2026/01/05 23:59:59").size());
        assertEquals(0, db.getTemps("2026/01/05 09:00:00", "2026/01/05 12:00:59").size());
        assertEquals(1, db.getHeats("2026/01/05 00:00:00", "2026/01/05 23:59:59").size());
    }

    @Test
    public void deleteAllClearsEveryTableAndEnvInfoInTheRange() {
        String in = "2026/01/05 10:00:00";
        // Each table gets one row inside the range; env info also gets a row on the next day,
        // which lies outside it.
        db.insertTemp(in, 1); db.insertHeat(in, 1); db.insertPasca(in, 1); db.insertCdp(in, 1);
        db.insertWind(in, 1); db.insertWindx(in, 1); db.insertLight(in, 1); db.insertUv(in, 1);
        db.insertRain(in, 1); db.insertHumi(in, 1);
        db.insertAllInfo(in, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        db.insertAllInfo("2026/01/06 10:00:00", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        pickRange();
        click(save, R.id.btn_delete_all);
        ok(ShadowDialog.getLatestDialog());

        // A year-wide query shows the tables are emptied everywhere, not only within the picked
        // hours.
        String from = "2026/01/01 00:00:00", to = "2026/12/31 23:59:59";
        assertEquals(0, db.getTemps(from, to).size() + db.getHeats(from, to).size()
                + db.getPascas(from, to).size() + db.getCdp(from, to).size()
                + db.getWinds(from, to).size() + db.getWindxs(from, to).size()
                + db.getLight(from, to).size() + db.getUv(from, to).size()
                + db.getRains(from, to).size() + db.getHumi(from, to).size());
        Cursor left = db.getAllInfo(from, to);
        // Only the next-day env info row outlives delete all.
        assertEquals(1, left.getCount());
        left.close();
    }

    @Test
    public void exportsEnvInfoInTheRangeToAnXls() throws Exception {
        // Env_info keeps latitude in GX and longitude in GY.
        // Stored values keep all their digits (getString would give 6 significant ones).
        db.insertAllInfo("2026/01/05 10:00:00", 21.5, 1013.2, 55, 0.5, 180, 3.2, 12.3, 1000, 5, 12.1,
                31.2304, 121.4737, 50);
        // This row is at 13:00, after the range end, so the sheet holds a header row and one data
        // row.
        db.insertAllInfo("2026/01/05 13:00:00", 30, 1000, 40, 0, 90, 1, 10, 10, 1, 5, 22.5, 113.9, 50);
        pickRange();
        click(save, R.id.btn_export);

        // The file name is the range start and end with separators removed, placed in the export
        // folder on external storage.
        String path = Environment.getExternalStorageDirectory() + "/HWS/export/20260105090000-20260105120059.xls";
        assertEquals(path, text(R.id.export_url));
        Workbook book = Workbook.getWorkbook(new File(path));
        Sheet sheet = book.getSheet(0);
        assertEquals(2, sheet.getRows());
        assertEquals("Time", sheet.getCell(0, 0).getContents());
        // Column 11 is headed Longitude and holds the value passed in the GY slot, while column 12
        // holds the GX latitude, so the sheet puts them in the reverse of their insert order.
        assertEquals("Longitude", sheet.getCell(11, 0).getContents());
        assertEquals("2026/01/05 10:00:00", sheet.getCell(0, 1).getContents());
        assertEquals("21.5", sheet.getCell(1, 1).getContents());
        assertEquals("121.4737", sheet.getCell(11, 1).getContents());
        assertEquals("31.2304", sheet.getCell(12, 1).getContents());
        book.close();
        // showedToast searches every toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast("EXPORTED"));
    }

    @Test
    public void exportThatCannotBeWrittenSaysSo() {
        db.insertAllInfo("2026/01/05 10:00:00", 21.5, 1013.2, 55, 0.5, 180, 3.2, 12.3, 1000, 5, 12.1, 31.2, 121.4, 50);
        // A folder stands where the file is to go.
        new File(Environment.getExternalStorageDirectory(), "HWS/export/20260105090000-20260105120059.xls").mkdirs();
        pickRange();
        click(save, R.id.btn_export);
        // Writing fails because the target path is a directory, and the path label stays empty.
        assertEquals("EXPORT FAILED", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.export_url));
    }
}
