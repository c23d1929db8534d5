/*
 * Writes records to an .xls workbook with JExcelAPI in two steps. initExcel creates the file with
 * a titled sheet and a header row. writeObjListToExcel then reopens the file and writes one row
 * per ExportTemp, starting at row 1. format fills the static fonts and cell formats that both
 * steps use, and only initExcel calls it. writeObjListToExcel uses arial12format, which stays null
 * until format has run in the process. Each method prints the stack trace of a failure and returns
 * false.
 */
package com.zaldalio.hws3000en.commons;

import android.content.Context;

import com.zaldalio.hws3000en.model.ExportTemp;
import com.zaldalio.hws3000en.model.SimpleData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcelUtils {
    public static final String UTF8_ENCODING = "UTF-8";
    public static final String GBK_ENCODING = "GBK";
    /**
     * These stay null until format() runs. The 14-point format is for the title, the 10-point
     * format for the header and the 12-point format for the data cells.
     */
    public static WritableCellFormat arial14format = null;
    public static WritableCellFormat arial10format = null;
    public static WritableCellFormat arial12format = null;
    public static WritableFont arial14font = null;
    public static WritableFont arial10font = null;
    public static WritableFont arial12font = null;


    /**
     * 单元格的格式设置 字体大小 颜色 对齐方式、背景颜色等...
     */
    public static void format() {
        // Every call rebuilds all six objects. A WriteException stops the remaining assignments,
        // so later fields keep their earlier values, or null.
        try {
            arial14font = new WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD);
            arial14font.setColour(Colour.LIGHT_BLUE);
            arial14format = new WritableCellFormat(arial14font);
            arial14format.setAlignment(Alignment.CENTRE);
            arial14format.setBorder(Border.ALL, BorderLineStyle.THIN);
            arial14format.setBackground(Colour.VERY_LIGHT_YELLOW);
            arial10font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            arial10format = new WritableCellFormat(arial10font);
            arial10format.setAlignment(Alignment.RIGHT);
            arial10format.setBorder(Border.ALL, BorderLineStyle.THIN);
            arial10format.setBackground(Colour.LIGHT_BLUE);
            arial12font = new WritableFont(WritableFont.ARIAL, 12);
            arial12format = new WritableCellFormat(arial12font);
            arial12format.setBorder(Border.ALL, BorderLineStyle.THIN);

        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the workbook for fileName with one sheet at index 0. writeObjListToExcel later writes
     * into that sheet. Returns false if the file could not be written.
     */
    public static boolean initExcel(String fileName, String[] colName) {
        // The formats must exist before the cells below are created with them.
        format();
        WritableWorkbook workbook = null;
        try {
            File file = new File(fileName);
            // createNewFile only makes an empty file when none exists; createWorkbook then writes
            // the workbook to that path.
            if (!file.exists()) {
                file.createNewFile();
            }
            workbook = Workbook.createWorkbook(file);
            WritableSheet sheet;
            // The sheet name follows the language flag that MyApp sets at startup.
            if (SimpleData.isChinese) {
                sheet = workbook.createSheet("HWS数据表", 0);
            } else {
                sheet = workbook.createSheet("HWS data table", 0);
            }
            // The title cell at column 0, row 0 holds the full path passed in.
            sheet.addCell(new Label(0, 0, fileName, arial14format));
            // Column 0 gets width 25, where the data rows put the time, and every other column
            // gets width 10.
            for (int col = 0; col < colName.length; col++) {
                if(col==0){
                    sheet.setColumnView(col,25);
                }else{
                    sheet.setColumnView(col,10);
                }
                // The header goes in row 0, one cell per colName entry. Its order should match the
                // 14 values that writeObjListToExcel writes per row.
                sheet.addCell(new Label(col, 0, colName[col], arial10format));
            }
            // An error is printed and returned as false. The finally block still closes the
            // workbook and releases the file.
            workbook.write();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally {
            try {
                if(workbook!=null){
                    workbook.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Opens the existing file as a template and writes a writable copy back to the same path. The
     * file must already exist with sheet 0, as initExcel leaves it. Returns false if writing failed.
     */
    public static <T> boolean writeObjListToExcel(ArrayList<ExportTemp> objList,
                                               String fileName, Context c) {
        // For a null or empty list no file is opened and the method returns true.
        if (objList != null && objList.size() > 0) {
            WritableWorkbook writebook = null;
            InputStream in = null;
            try {
                WorkbookSettings setEncode = new WorkbookSettings();
                setEncode.setEncoding(UTF8_ENCODING);
                in = new FileInputStream(new File(fileName));
                // The stream has to stay open until the copy is written, so it is only closed in
                // the finally block.
                Workbook workbook = Workbook.getWorkbook(in);
                writebook = Workbook.createWorkbook(new File(fileName),
                        workbook);
                WritableSheet sheet = writebook.getSheet(0);
                // Row j+1 keeps row 0 free for the header. For example, 3 records fill rows 1 to
                // 3. Every call starts again at row 1, so a second call overwrites those rows and
                // does not append after them.
                for (int j = 0; j < objList.size(); j++) {
                    // cell values of one row
                    ArrayList<String> list= new ArrayList<String>();
                    // The column order is fixed: value i of this list goes to column i.
                    list.add(objList.get(j).getTime());
                    list.add(objList.get(j).getTemp());
                    list.add(objList.get(j).getPasca());
                    list.add(objList.get(j).getHeat());
                    list.add(objList.get(j).getRain());
                    list.add(objList.get(j).getWindd());
                    list.add(objList.get(j).getWinds());
                    list.add(objList.get(j).getHumi());
                    list.add(objList.get(j).getLight());
                    list.add(objList.get(j).getUv());
                    list.add(objList.get(j).getCdp());
                    list.add(objList.get(j).getGx());
                    list.add(objList.get(j).getGy());
                    list.add(objList.get(j).getGz());
                    for (int i = 0; i < list.size(); i++) {
                        sheet.addCell(new Label(i, j + 1, list.get(i),arial12format));
                    }

                }
                // Nothing reaches the file until write(), and close() follows in finally.
                writebook.write();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // The writable copy is closed first and the input stream second. Errors from
                // either are only printed.
                if (writebook != null) {
                    try {
                        writebook.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // This also returns true for the empty-list case that skips writing.
        return true;
    }

}
