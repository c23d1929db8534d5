/*
 * onClick is the single entry point: it reads the range from the four date and time TextViews
 * through startTime and endTime, reads the type from the spinner, and then dispatches. search and
 * delete map the spinner index to DBManager's per-type methods. export reads the combined Env_info
 * rows through getAllInfo and writes them with ExcelUtils. The save period is entered in KeyWindow
 * and kept in SavePeriodPreference.
 */
package com.zaldalio.hws3000en.settings.save;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.commons.ExcelUtils;
import com.zaldalio.hws3000en.components.KeyWindow;
import com.zaldalio.hws3000en.db.DBManager;
import com.zaldalio.hws3000en.model.Cdp;
import com.zaldalio.hws3000en.model.ExportTemp;
import com.zaldalio.hws3000en.model.Heat;
import com.zaldalio.hws3000en.model.Humi;
import com.zaldalio.hws3000en.model.Light;
import com.zaldalio.hws3000en.model.Pasca;
import com.zaldalio.hws3000en.model.Rain;
import com.zaldalio.hws3000en.model.SavePeriodPreference;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.Temp;
import com.zaldalio.hws3000en.model.ThemePreference;
import com.zaldalio.hws3000en.model.Uv;
import com.zaldalio.hws3000en.model.Wind;
import com.zaldalio.hws3000en.model.Windx;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Data storage screen: the save period (every N-th valid frame is stored, read by MainActivity),
 * and the stored readings of one type in a time range: search, delete, delete all, export.
 * Range bounds are "yyyy/MM/dd HH:mm:ss", zero-padded like the stored times, both inclusive.
 */
public class SaveActivity extends AppCompatActivity {
    TextView mTvTitle;
    ImageView mIvBack;
    Button mBtnSetStorageSpace;
    TextView mTvSavePeriod;
    Button mBtnFromDate;
    TextView mTvDateFrom;
    Button mBtnFromTime;
    TextView mTvTimeFrom;
    Button mBtnToDate;
    TextView mTvDateTo;
    Button mBtnToTime;
    TextView mTvTimeTo;
    Button mBtnSerchData;
    Button mBtnDelete;
    TextView mTvQueryType;
    Spinner mSpSearchType;
    LinearLayout mActivitySave;
    Button mBtnExport;
    TextView mTvExprotUrl;
    TextView mTvUrlTishi;
    Button mBtDelAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemePreference.getTheme() ? R.style.AppTheme : R.style.AppThemeNight);
        setContentView(R.layout.activity_save);
        ButterKnife.bind(this);

        // The language is read once here, so the labels set below do not follow a change made
        // while this screen is open.
        boolean cn = SimpleData.isChinese;
        mTvTitle.setText(getString(cn ? R.string.text_save_cn : R.string.text_save_en));
        mBtnSetStorageSpace.setText(cn ? "设置存储周期" : "SET SAVE PERIOD");
        mBtnFromDate.setText(cn ? "起始日期" : "FROM DATE");
        mBtnFromTime.setText(cn ? "起始时间" : "FROM TIME");
        mBtnToDate.setText(cn ? "结束日期" : "TO DATE");
        mBtnToTime.setText(cn ? "结束时间" : "TO TIME");
        mTvQueryType.setText(cn ? "数据类型：" : "TYPE:");
        mBtnSerchData.setText(cn ? "查询" : "SEARCH");
        mBtnDelete.setText(cn ? "删除" : "DELETE");
        mBtDelAll.setText(cn ? "全部删除" : "DELETE ALL");
        mBtnExport.setText(cn ? "导出" : "EXPORT");
        mTvUrlTishi.setText(cn ? "导出文件：" : "Export file:");

        // The ten types in the order of the detail pages (DetailsActivity): see search below.
        ArrayAdapter<String> types = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                cn ? SimpleData.page_select_cn : SimpleData.page_select_en);
        types.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpSearchType.setAdapter(types);

        // The range starts as today, whole day.
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0; date adds 1, so a month index of 0 is written as "01".
        String today = date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        mTvDateFrom.setText(today);
        mTvTimeFrom.setText("00:00:00");
        mTvDateTo.setText(today);
        mTvTimeTo.setText("23:59:59");

        // Also called again after KeyWindow stores a new period, so the text always shows the
        // stored value.
        showSavePeriod();
    }

    private void showSavePeriod() {
        int n = SavePeriodPreference.getSavePeriod();
        // For n = 5 the English text reads "Store 1 of every 5 frames".
        mTvSavePeriod.setText(SimpleData.isChinese ? "每" + n + "帧数据存储一次" : "Store 1 of every " + n + " frames");
    }

    private static String date(int year, int month, int day) {
        // The padding gives fixed widths: month index 8 with day 7 becomes "09/07", which keeps a
        // bound the same shape as the stored times.
        return String.format("%04d/%02d/%02d", year, month + 1, day);
    }

    private String startTime() {
        // Joins date and time with one space into the "yyyy/MM/dd HH:mm:ss" form; the bound is
        // taken from whatever the TextViews show at the moment of the call.
        return mTvDateFrom.getText() + " " + mTvTimeFrom.getText();
    }

    private String endTime() {
        return mTvDateTo.getText() + " " + mTvTimeTo.getText();
    }

    private void pickDate(final TextView target) {
        Calendar c = Calendar.getInstance();
        // The dialog always opens on today, not on the date target already shows; only target
        // changes when a date is set.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                target.setText(date(year, month, day));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The pickers choose minutes; the "from" bound takes second 00 and the "to" bound second 59,
     * so the whole last minute is inside the range.
     */
    private void pickTime(final TextView target, final String seconds) {
        Calendar c = Calendar.getInstance();
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                // For hour 9 and minute 5 with seconds "59", the text becomes "09:05:59".
                target.setText(String.format("%02d:%02d:%s", hour, minute, seconds));
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
    }

    /**
     * The readings of the chosen type in the range, one "time  value" line each. Spinner index
     * follows the detail pages: 0 tem, 1 heat, 2 pasca, 3 cdp, 4 wind, 5 windx, 6 light, 7 uv,
     * 8 rain, 9 humi.
     */
    private ArrayList<String> search(int type, String start, String end) {
        DBManager db = DBManager.getInstance(this);
        ArrayList<String> rows = new ArrayList<>();
        // An index outside 0..9, such as -1 when the spinner has no selection, matches no case and
        // gives an empty list.
        switch (type) {
            case 0: for (Temp r : db.getTemps(start, end)) rows.add(r.getTime() + "  " + r.getTemp()); break;
            case 1: for (Heat r : db.getHeats(start, end)) rows.add(r.getTime() + "  " + r.getHeat()); break;
            case 2: for (Pasca r : db.getPascas(start, end)) rows.add(r.getTime() + "  " + r.getPasca()); break;
            case 3: for (Cdp r : db.getCdp(start, end)) rows.add(r.getTime() + "  " + r.getCdp()); break;
            case 4: for (Wind r : db.getWinds(start, end)) rows.add(r.getTime() + "  " + r.getWind()); break;
            case 5: for (Windx r : db.getWindxs(start, end)) rows.add(r.getTime() + "  " + r.getWindx()); break;
            case 6: for (Light r : db.getLight(start, end)) rows.add(r.getTime() + "  " + r.getLight()); break;
            case 7: for (Uv r : db.getUv(start, end)) rows.add(r.getTime() + "  " + r.getUv()); break;
            case 8: for (Rain r : db.getRains(start, end)) rows.add(r.getTime() + "  " + r.getRain()); break;
            case 9: for (Humi r : db.getHumi(start, end)) rows.add(r.getTime() + "  " + r.getHumi()); break;
        }
        return rows;
    }

    /**
     * Deletes the chosen type in the range; the same index order as search.
     */
    private void delete(int type, String start, String end) {
        DBManager db = DBManager.getInstance(this);
        // An index outside 0..9 deletes nothing; the delete-all loop relies on this order covering
        // all ten types.
        switch (type) {
            case 0: db.delTemps(start, end); break;
            case 1: db.delHeats(start, end); break;
            case 2: db.delPascas(start, end); break;
            case 3: db.delCdp(start, end); break;
            case 4: db.delWinds(start, end); break;
            case 5: db.delWindxs(start, end); break;
            case 6: db.delLight(start, end); break;
            case 7: db.delUv(start, end); break;
            case 8: db.delRains(start, end); break;
            case 9: db.delHumi(start, end); break;
        }
    }

    private void confirm(String message, DialogInterface.OnClickListener onOk) {
        // Only the positive button runs onOk; the negative button has no listener and just closes
        // the dialog.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(SimpleData.isChinese ? "确定" : "ENSURE", onOk)
                .setNegativeButton(SimpleData.isChinese ? "取消" : "CANCEL", null)
                .show();
    }

    private void toast(String cn, String en) {
        Toast.makeText(this, SimpleData.isChinese ? cn : en, Toast.LENGTH_SHORT).show();
    }

    /**
     * Env_info in the range to /HWS/export/<from>-<to>.xls on external storage, with the headers
     * MainActivity.writeRecordDataToFile uses. Returns the file's path, or null if it could not be
     * written.
     */
    private String export(String start, String end) {
        // Each bound keeps only its digits, so "yyyy/MM/dd HH:mm:ss" becomes 14 digits. The time
        // 23:59:59, for example, contributes "235959", and the file name is 14 digits, a dash, 14
        // digits and ".xls".
        String path = Environment.getExternalStorageDirectory() + "/HWS/export/"
                + start.replaceAll("\\D", "") + "-" + end.replaceAll("\\D", "") + ".xls";
        // Both header arrays have 14 columns, in the same order as the ExportTemp arguments built
        // below.
        String[] title = {"时间", "温度(℃)", "气压(hPa)", "湿度(%RH)", "雨量(mm)", "风向(°)", "风速(m/s)", "水汽含量(g/m³)", "光照(lux)", "紫外线(W/m²)", "露点(℃)", "经度", "纬度", "海拔(m)",};
        String[] EngTitle = {"Time", "Temperature(℃)", "Air pressure(hPa)", "Relative Humidity(%RH)", "Rainfall(mm)", "Wind direction(°)", "Wind speed(m/s)", "Humidity(g/m³)", "Light(lux)", "Ultraviolet(W/m²)", "Dew point(℃)", "Longitude", "Latitude", "Altitude(m)",};

        ArrayList<ExportTemp> list = new ArrayList<>();
        Cursor c = DBManager.getInstance(this).getAllInfo(start, end);
        while (c.moveToNext()) {
            // Env_info keeps GX = latitude and GY = longitude (MainActivity.insertAllInfo call),
            // while the headers read longitude, latitude: GY goes first.
            list.add(new ExportTemp(c.getString(c.getColumnIndex("Time")),
                    real(c, "Tem"), real(c, "Pasca"), real(c, "Heat"), real(c, "Rain"),
                    real(c, "WindD"), real(c, "WindS"), real(c, "Humi"), real(c, "Light"),
                    real(c, "Uv"), real(c, "Cdp"), real(c, "GY"), real(c, "GX"), real(c, "GZ")));
        }
        // The cursor is closed once every row has been copied into list, before any file work
        // starts.
        c.close();

        File file = new File(path);
        // mkdirs creates /HWS/export on the first export; the parent directory is never removed
        // here.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // If initExcel fails, && skips the write; either failure makes export return null.
        boolean written = ExcelUtils.initExcel(path, SimpleData.isChinese ? title : EngTitle)
                && ExcelUtils.writeObjListToExcel(list, path, this);
        return written ? path : null;
    }

    // getString gives a REAL column with 6 significant digits only; this keeps the stored value.
    private static String real(Cursor c, String column) {
        // BigDecimal.valueOf goes through Double.toString and keeps every digit it gives, and
        // toPlainString writes no exponent: 1.0E-4 becomes "0.00010".
        return BigDecimal.valueOf(c.getDouble(c.getColumnIndex(column))).toPlainString();
    }

    /**
     * The binding sends all ten clicks here; the view id tells them apart.
     */
    public void onClick(View v) {
        // Bounds, type and name are captured at tap time into finals, so a confirm dialog acts on
        // those values even if the fields change before it is answered.
        final String start = startTime();
        final String end = endTime();
        final int type = mSpSearchType.getSelectedItemPosition();
        final String typeName = mSpSearchType.getSelectedItem().toString();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_set_storage_space:
                // An id outside 0..10 makes KeyWindow apply its save-period range (1..3600, at
                // least 2 for an HWS3000) instead of a detail page's or the logging interval's.
                SimpleData.page_id = -1;
                new KeyWindow(this, new KeyWindow.Listener() {
                    @Override
                    public void setData(String data) {
                        // KeyWindow accepts decimals; the period is a whole number of frames.
                        SavePeriodPreference.setSavePeriod((int) Double.parseDouble(data));
                        // Redraws the period text right after it has been stored.
                        showSavePeriod();
                    }
                }).show();
                break;

            case R.id.btn_from_date:
                pickDate(mTvDateFrom);
                break;
            case R.id.btn_from_time:
                // Seconds "00" start the range at the beginning of the chosen minute.
                pickTime(mTvTimeFrom, "00");
                break;
            case R.id.btn_to_date:
                pickDate(mTvDateTo);
                break;
            case R.id.btn_to_time:
                // Seconds "59" end the range at the close of the chosen minute.
                pickTime(mTvTimeTo, "59");
                break;

            case R.id.btn_serch_data:
                ArrayList<String> rows = search(type, start, end);
                // Each row ends in a newline; the trim below removes the final one.
                StringBuilder text = new StringBuilder();
                for (String row : rows) {
                    text.append(row).append('\n');
                }
                // The title shows the type name with the row count, for example "(3)" after it;
                // with no rows, the message says no data.
                new AlertDialog.Builder(this)
                        .setTitle(typeName + " (" + rows.size() + ")")
                        .setMessage(rows.isEmpty() ? (SimpleData.isChinese ? "无数据" : "No data") : text.toString().trim())
                        .setPositiveButton(SimpleData.isChinese ? "确定" : "OK", null)
                        .show();
                break;

            case R.id.btn_delete:
                confirm(SimpleData.isChinese ? "确定删除此时间段内的" + typeName + "数据吗？"
                                : "Sure to delete the " + typeName + " data of this period?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only after the positive button, using the captured type and
                                // bounds.
                                delete(type, start, end);
                                toast("删除成功", "DELETED");
                            }
                        });
                break;

            case R.id.btn_delete_all:
                confirm(SimpleData.isChinese ? "确定删除此时间段内的全部数据吗？"
                                : "Sure to delete all data of this period?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The loop covers indices 0 to 9, which is all ten per-type
                                // tables; Env_info is then cleared for the same range, so a later
                                // export of that range finds no rows.
                                for (int i = 0; i < 10; i++) {
                                    delete(i, start, end);
                                }
                                DBManager.getInstance(SaveActivity.this).delAllInfo(start, end);
                                toast("删除成功", "DELETED");
                            }
                        });
                break;

            case R.id.btn_export:
                String path = export(start, end);
                // On failure path is null, and TextView shows null as empty text, so the previous
                // path is cleared.
                mTvExprotUrl.setText(path);
                toast(path != null ? "导出成功" : "导出失败", path != null ? "EXPORTED" : "EXPORT FAILED");
                break;
        }
    }
}
