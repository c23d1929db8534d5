/*
 * Writes two records with ExcelUtils into a temporary folder and reads the sheet back with jxl to
 * check the header row, the values and the dashes written for missing ones. initExcel must run
 * first: it creates the file with the header row that writeObjListToExcel then adds its rows
 * under.
 */
package com.zaldalio.hws3000en.commons;

import static org.junit.Assert.assertEquals;

import com.zaldalio.hws3000en.model.ExportTemp;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ExcelUtilsTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void writesHeaderAndOneRowPerRecordWithDashForMissing() throws Exception {
        String path = new File(dir.getRoot(), "RecordData.xls").getPath();
        String[] headers = {"Time", "Temp", "Pasca", "RH", "Rain", "WindD", "WindS", "Humi",
                "Light", "UV", "Cdp", "Longitude", "Latitude", "Alt"};
        ExcelUtils.initExcel(path, headers);
        ArrayList<ExportTemp> rows = new ArrayList<>();
        // The first record's Rain is 2147483647 and its Humi is empty; both come out as "-" in
        // cells (4,1) and (7,1), while the second record's Rain of 1.2 is kept.
        rows.add(new ExportTemp("2026/12/17 10:00:00", "21.5", "1008.2", "40", "2147483647",
                "180", "3.4", "", "1200", "3", "7.1", "121.4", "31.2", "12"));
        rows.add(new ExportTemp("2026/12/17 10:00:02", "21.6", "1008.1", "41", "1.2",
                "175", "3.1", "9.5", "1210", "3", "7.2", "121.4", "31.2", "12"));
        ExcelUtils.writeObjListToExcel(rows, path, RuntimeEnvironment.getApplication());

        Workbook book = Workbook.getWorkbook(new File(path));
        Sheet sheet = book.getSheet(0);
        // jxl's getCell takes column then row; three rows are the header plus the two records.
        assertEquals(3, sheet.getRows());
        assertEquals("Time", sheet.getCell(0, 0).getContents());
        assertEquals("Alt", sheet.getCell(13, 0).getContents());
        assertEquals("21.5", sheet.getCell(1, 1).getContents());
        assertEquals("-", sheet.getCell(4, 1).getContents());
        assertEquals("-", sheet.getCell(7, 1).getContents());
        assertEquals("1.2", sheet.getCell(4, 2).getContents());
        book.close();
    }
}
