/*
 * Tests DetailsActivity, its detail pages and their charts, fed the way MainActivity feeds them:
 * rows written straight into DBManager, and broadcasts on one reused Intent that carry a frame,
 * its time and, once stored, a dbtime. open() sets SimpleData.page_id, builds the activity and
 * idles the looper; page() finds a page's fragment by the tag FragmentPagerAdapter gives it. The
 * DBManager and RainUtils singletons are cleared before each test so each test gets new instances
 * tied to its own application. Later tests cover the keypad for limits, the alarm, the wind rose,
 * location, and the chart classes drawn directly into bitmaps.
 */
package com.zaldalio.hws3000en.detailshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.commons.RainUtils;
import com.zaldalio.hws3000en.db.DBManager;
import com.zaldalio.hws3000en.detailshow.charts.MyBarChart;
import com.zaldalio.hws3000en.detailshow.charts.MyLineChart;
import com.zaldalio.hws3000en.model.LimitPreference;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.hws1000;
import com.zaldalio.hws3000en.views.RoseView;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

/** The details screen as MainActivity feeds it: DB rows as updateDb stores them, and its broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    /**
     * Shared date prefix; a time is appended to it.
     */
    static final String DAY = "2026/12/17 ";
    final Application app = RuntimeEnvironment.getApplication();
    /** MainActivity sends every "hws-3000" broadcast with one reused Intent, so extras stick. */
    final Intent main = new Intent("hws-3000");
    ActivityController<DetailsActivity> controller;

    @Before
    public void setUp() {
        // Clearing the singletons makes getInstance build new ones for this test.
        ReflectionHelpers.setStaticField(DBManager.class, "manager", null);
        ReflectionHelpers.setStaticField(RainUtils.class, "mRainUtils", null);
        RainUtils.min_strength = 0;
        // Granted up front so the screen can ask for location; positionIsAskedForFirst... denies
        // them again itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // Destroying the screen after each test removes its receivers and its location listener.
        if (controller != null) controller.pause().stop().destroy();
    }

    DetailsActivity open(int page) {
        // Only one DetailsActivity is alive at a time, so a broadcast reaches only the current
        // one.
        if (controller != null) controller.pause().stop().destroy();
        SimpleData.page_id = page; // as MainActivity's tile click
        controller = Robolectric.buildActivity(DetailsActivity.class).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A JSON (HWS1000) frame with every field at v; RAIN and MAG are given apart. */
    static String frame(double v, double rain) {
        // frame(40, 0) gives T, RH, WS, WD, AP, HUMI, LIGHT, UV and CDP of 40, RAIN 0, MAG 12.5
        // and BAT 80.
        return String.format(Locale.US, "{\"T\":%s,\"RH\":%s,\"WS\":%s,\"WD\":%s,\"MAG\":12.5,\"AP\":%s,"
                + "\"RAIN\":%s,\"HUMI\":%s,\"LIGHT\":%s,\"UV\":%s,\"CDP\":%s,\"BAT\":80}", v, v, v, v, v, rain, v, v, v, v);
    }

    /** MainActivity.updateDb for a JSON frame: each present field into its table. */
    void store(String time, String f) {
        DBManager db = DBManager.getInstance(app);
        db.insertTemp(time, hws1000.getTemp(f));
        db.insertPasca(time, hws1000.getPasca(f));
        db.insertHeat(time, hws1000.getHeat(f));
        db.insertRain(time, hws1000.getRain(f));
        db.insertWind(time, hws1000.getWind(f));
        db.insertWindx(time, hws1000.getWindx(f));
        db.insertHumi(time, hws1000.getHumi(f));
        db.insertLight(time, hws1000.getLight(f));
        db.insertUv(time, hws1000.getUv(f));
        db.insertCdp(time, hws1000.getCdp(f));
    }

    /** One frame as MainActivity handles it: updateData's broadcast, then updateDb's. */
    void frameArrives(String time, String f, boolean stored) {
        // Because main is reused, a dbtime put by an earlier call stays on the intent even when
        // stored is false.
        main.putExtra("xhsjk", f);
        main.putExtra("key_main_time", time);
        app.sendBroadcast(main);
        if (stored) {
            store(time, f);
            main.putExtra("dbtime", time);
            app.sendBroadcast(main);
        }
        idle();
    }

    static View page(DetailsActivity a, int page) {
        return a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_detail + ":" + page).getView();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void click(View v, int id) {
        v.findViewById(id).performClick();
        idle();
    }

    static GraphicalView chart(View v, int containerId) {
        // The chart is the first child of its container.
        return (GraphicalView) ((ViewGroup) v.findViewById(containerId)).getChildAt(0);
    }

    static XYSeries series(View v, int containerId) {
        return chart(v, containerId).getChart().getDataset().getSeriesAt(0);
    }

    // ---- the detail pages ----

    @Test
    public void everyPageShowsLiveValueAndMinuteHourDayStatistics() {
        // Units by page index; page 8, rain, has none and is skipped below.
        String[] units = {"℃", "%RH", "hPa", "℃", "m/s", "°", "Lux", "W/m²", null, "g/m³"};
        int[] charts = {R.id.rl_line_chart, R.id.rl_line_chart, R.id.rl_line_chart, R.id.rl_line_chart,
                R.id.rl_bar_chart, R.id.rl_roase_chart, R.id.rl_bar_chart, R.id.rl_bar_chart, 0, R.id.rl_line_chart};
        // Rows at 09:00:00 (10), 13:30:05 (20), 13:58:10 (30) and 13:58:20 (40). The minute window
        // 13:58 holds 30 and 40, giving max 40, min 30, avg 35 and 2 points; the hour holds 20, 30
        // and 40, giving 40, 20, 30 and 3 points; the day holds all four, giving 40, 10, 25 and 4
        // points, hence k + 2 items.
        store(DAY + "09:00:00", frame(10, 0));
        store(DAY + "13:30:05", frame(20, 0));
        store(DAY + "13:58:10", frame(30, 0));
        store(DAY + "13:58:20", frame(40, 0));
        String[] periods = {app.getString(R.string.text_minute_cn), app.getString(R.string.text_hour_cn),
                app.getString(R.string.text_day_cn)};
        String[][] stats = {{"40.0", "30.0", "35.0"}, {"40.0", "20.0", "30.0"}, {"40.0", "10.0", "25.0"}};
        String[][] window = {{"13:58:00", "13:59:00"}, {"13:00:00", "14:00:00"}, {"00:00:00", "2026/12/18 00:00:00"}};
        for (int p = 0; p < 10; p++) {
            if (p == 8) continue; // rain: rainShowsAmountsPer10sPer5minPer2h
            DetailsActivity a = open(p);
            View v = page(a, p);
            main.putExtra("xhsjk", frame(40, 0));
            // The dbtime 13:58:20 is the time the windows are worked out from.
            main.putExtra("dbtime", DAY + "13:58:20");
            app.sendBroadcast(main);
            idle();
            assertEquals("page " + p, "40.0", text(v, R.id.tv_data));
            for (int k = 0; k < 3; k++) {
                if (k > 0) click(v, R.id.tv_period);
                assertEquals(periods[k], text(v, R.id.tv_period));
                assertEquals("page " + p + " period " + k, stats[k][0] + units[p], text(v, R.id.tv_max));
                assertEquals(stats[k][1] + units[p], text(v, R.id.tv_min));
                assertEquals(stats[k][2] + units[p], text(v, R.id.tv_avg));
                // By the code, tv_time_to shows the window's start and tv_time_from its end.
                assertTrue(text(v, R.id.tv_time_to).endsWith(window[k][0]));
                assertTrue(text(v, R.id.tv_time_from).endsWith(window[k][1]));
                View c = ((ViewGroup) v.findViewById(charts[p])).getChildAt(0);
                if (p == 5) assertTrue(c instanceof RoseView);
                else assertEquals(k + 2, series(v, charts[p]).getItemCount());
                // With readings up to 40, the wind page's y axis is fixed at 62.
                if (p == 4) assertEquals(62.0, chart(v, charts[p]).getChart().getRenderer().getYAxisMax(), 0); // wind band
            }
        }
    }

    @Test
    public void theAverageOfExactDecimalsIsNotRoundedUp() {
        double[] t = {7.5, 9.1, 10.4, 11.2, 11.2, 11.2, 11.2, 11.2, 11.2, 11.2};
        // Times 13:58:10 to 13:58:19 all fall in the same minute as 13:58:20, so eleven values
        // count toward the average.
        for (int i = 0; i < t.length; i++) store(DAY + "13:58:1" + i, frame(t[i], 0));
        View v = page(open(0), 0);
        frameArrives(DAY + "13:58:20", frame(11.2, 0), true);
        assertEquals("10.6℃", text(v, R.id.tv_avg)); // 116.6 / 11; the double sum is 116.60000000000002
    }

    @Test
    public void limitsAreSetThroughTheKeypadAndRefusedWhenInvalid() {
        View v = page(open(0), 0);
        // The default upper limit is 70.0; a typed limit shows without a decimal, as "40℃".
        assertEquals("70.0℃", text(v, R.id.tv_top_limit));
        type(v, R.id.rl_top_limit, R.id.rl_R_4, R.id.rl_P_0);          // upper 40
        assertEquals("40℃", text(v, R.id.tv_top_limit));
        assertEquals(40.0, LimitPreference.getUpper_temp(), 0);
        // A lower limit of 50 above the upper 40 is refused: the keypad stays open, a toast says
        // why and the lower limit stays at its default of -40.
        PopupWindow pad = type(v, R.id.rl_down_limit, R.id.rl_T_5, R.id.rl_P_0); // lower 50 > upper
        assertTrue(pad.isShowing());
        assertEquals(app.getString(R.string.text_LowLessUpper_cn), ShadowToast.getTextOfLatestToast());
        assertEquals(-40.0, LimitPreference.getLower_temp(), 0);
        pad.dismiss();
        // 200 is out of range, so it is refused with a toast and 40 stays.
        type(v, R.id.rl_top_limit, R.id.rl_W_2, R.id.rl_P_0, R.id.rl_P_0); // 200: out of range
        assertEquals(app.getString(R.string.text_temp_regx_cn), ShadowToast.getTextOfLatestToast());
        assertEquals("40℃", text(v, R.id.tv_top_limit));
    }

    /** Taps a limit, types the keys in number mode and presses Enter; returns the keypad. */
    PopupWindow type(View v, int limit, int... keys) {
        click(v, limit);
        PopupWindow pad = shadowOf(app).getLatestPopupWindow();
        View k = pad.getContentView();
        // rl_123 switches the keypad to number mode before the digits are tapped.
        click(k, R.id.rl_123);
        for (int key : keys) click(k, key);
        click(k, R.id.rl_enter);
        return pad;
    }

    @Test
    public void aReadingBeyondALimitSoundsTheAlarmAndTurnsTheIconRed() {
        DetailsActivity a = open(0);
        View v = page(a, 0);
        ShadowSoundPool pool = pool(a, 0);
        // 25 is within the limits, so nothing plays and the plain icon shows.
        frameArrives(DAY + "10:00:00", frame(25, 0), true);
        assertFalse(pool.wasResourcePlayed(R.raw.voice));
        assertEquals(R.drawable.temp_big, shadowOf(((ImageView) v.findViewById(R.id.iv_type)).getDrawable()).getCreatedFromResId());
        // 75 is above 70: the alarm plays at a volume of 0.5 and the icon turns red.
        frameArrives(DAY + "10:00:01", frame(75, 0), true); // above the upper 70
        assertTrue(pool.wasResourcePlayed(R.raw.voice));
        assertEquals(0.5f, pool.getResourcePlaybacks(R.raw.voice).get(0).leftVolume, 0.001f); // volume 50 of 100
        assertEquals(R.drawable.temp_big_red, shadowOf(((ImageView) v.findViewById(R.id.iv_type)).getDrawable()).getCreatedFromResId());
    }

    static ShadowSoundPool pool(DetailsActivity a, int page) {
        // Reads the page fragment's private soundPool field.
        return shadowOf((android.media.SoundPool) ReflectionHelpers.getField(a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_detail + ":" + page), "soundPool"));
    }

    @Test
    public void aLimitReadsBackAsTypedAndAReadingOnItDoesNotAlarm() {
        // Keys 2, 8, dot and 3 set the upper limit to 28.3.
        type(page(open(0), 0), R.id.rl_top_limit, R.id.rl_W_2, R.id.rl_I_8, R.id.rl_dian, R.id.rl_E_3);
        DetailsActivity a = open(0); // leave and reopen
        assertEquals("28.3℃", text(page(a, 0), R.id.tv_top_limit));
        // A reading equal to the limit does not sound the alarm.
        frameArrives(DAY + "10:00:00", frame(28.3, 0), true);
        assertFalse(pool(a, 0).wasResourcePlayed(R.raw.voice));
    }

    @Test
    public void afterSwipesAndDotTapsOneFrameIsHandledOncePerPage() {
        DetailsActivity a = open(0);
        // The receiver count before swipes and dot taps; it must be the same after them.
        int receivers = shadowOf(app).getReceiversForIntent(main).size();
        for (int p = 9; p >= 0; p--) ((ViewPager) a.findViewById(R.id.vp_detail)).setCurrentItem(p, false);
        click(a.getWindow().getDecorView(), R.id.ll_temp_select_dot); // init() rebuilds the pages
        click(a.getWindow().getDecorView(), R.id.ll_temp_select_dot);
        assertEquals(receivers, shadowOf(app).getReceiversForIntent(main).size());
        frameArrives(DAY + "10:00:00", frame(75, 0), false); // one broadcast
        // One frame above the limit plays the alarm exactly once, so page 0 handled it once.
        assertEquals(1, pool(a, 0).getResourcePlaybacks(R.raw.voice).size());
    }

    @Test
    public void rainShowsAmountsPer10sPer5minPer2h() {
        RainUtils rainUtils = RainUtils.getInstance(app); // MainActivity creates it at start
        View v = page(open(8), 8);
        // cumulative gauge: +0.5 mm at 13:58:30 (first, partial minute), +0.1 mm/s from 13:59:21 to :29
        for (int s = 0; s < 120; s++) {
            String time = String.format(Locale.US, DAY + "13:%02d:%02d", 58 + s / 60, s % 60);
            // Over 13:58:00 to 13:59:59: +0.5 mm from s = 30 (13:58:30), then +0.1 mm each second
            // for s = 81 to 89 (13:59:21 to :29), 0.9 mm in all. The last full minute, 13:59,
            // therefore shows 0.9, with the largest 10 s block 0.9 and the smallest 0.0.
            double rain = 12.0 + (s >= 30 ? 0.5 : 0) + 0.1 * Math.max(0, Math.min(9, s - 80));
            String f = frame(1, rain);
            rainUtils.getRainTodo(time, hws1000.getRain(f), null); // MainActivity.updateDateWithFrequency
            frameArrives(time, f, true);
        }
        assertEquals("0.9", text(v, R.id.tv_data)); // the last full minute
        assertEquals(6, series(v, R.id.rl_bar_chart).getItemCount()); // six 10 s blocks of 13:59
        assertEquals("0.9mm", text(v, R.id.tv_max));
        assertEquals("0.0mm", text(v, R.id.tv_min));
        // On this page tv_avg shows the sum of the window, not the mean.
        assertEquals("0.9mm", text(v, R.id.tv_avg)); // the sum
        click(v, R.id.tv_period); // hour: the 5 min window 13:55-13:59
        assertEquals(55.0, series(v, R.id.rl_bar_chart).getX(0), 0);
        // The 5-minute block starting 13:55 holds 0.5 + 0.9 = 1.4 mm.
        assertEquals("1.4mm", text(v, R.id.tv_avg));
        click(v, R.id.tv_period); // day: the 2 h window 12:00-13:59, on a 24 h axis
        XYSeries day = series(v, R.id.rl_bar_chart);
        assertEquals(1, day.getItemCount());
        // The 2-hour block starting at 12:00 sits at x = 12 on a 24-hour axis.
        assertEquals(12.0, day.getX(0), 0);
        assertEquals(1.4, day.getY(0), 1e-9);
        assertEquals(24.0, chart(v, R.id.rl_bar_chart).getChart().getRenderer().getXAxisMax(), 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void windRoseShowsTheDirectionsReceived() {
        View v = page(open(5), 5);
        // One north, two east and one south: of four readings, north and south get a quarter of
        // the radius and east a half.
        store(DAY + "13:58:01", frame(0, 0));   // north
        store(DAY + "13:58:02", frame(90, 0));  // east, twice
        store(DAY + "13:58:03", frame(90, 0));
        frameArrives(DAY + "13:58:04", frame(180, 0), true); // south
        assertEquals("180.0", text(v, R.id.tv_data));
        RoseView rose = (RoseView) ((ViewGroup) v.findViewById(R.id.rl_roase_chart)).getChildAt(0);
        rose.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rose.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        rose.draw(new Canvas(bitmap));
        // In a 200 × 200 view the centre is (100, 100) and the radius 100, so a quarter reaches 25
        // px and a half 50 px; each pixel checked lies inside its sector, and west and north-east
        // stay empty.
        assertTrue(blue(bitmap.getPixel(101, 82)));   // north: 1/4 of the radius 100
        assertTrue(blue(bitmap.getPixel(140, 101)));  // east: 1/2
        assertTrue(blue(bitmap.getPixel(98, 118)));   // south: 1/4
        assertFalse(blue(bitmap.getPixel(80, 98)));   // west: none
        assertFalse(blue(bitmap.getPixel(115, 85)));  // north-east: none
        // Taller than wide: the sectors keep the rings' centre, (100, 150).
        rose.layout(0, 0, 200, 300);
        bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        rose.draw(new Canvas(bitmap));
        // The same points as before, moved 50 px down with the centre.
        assertTrue(blue(bitmap.getPixel(101, 132)));  // north
        assertTrue(blue(bitmap.getPixel(98, 168)));   // south
    }

    /** The sector colour, Color.rgb(88, 155, 223), give or take anti-aliasing. */
    static boolean blue(int px) {
        return Color.blue(px) - Color.red(px) > 60;
    }

    @Test
    public void dotsAndSwipesChangePageTitleAndHighlightBackCloses() {
        DetailsActivity a = open(2);
        TextView title = a.findViewById(R.id.tv_pager_item_name);
        ViewGroup dots = a.findViewById(R.id.ll_dots);
        // Opening on page 2 shows page 2's title.
        assertEquals(SimpleData.pager_names_cn[2], title.getText().toString());
        ((ViewPager) a.findViewById(R.id.vp_detail)).setCurrentItem(4); // swipe
        idle();
        assertEquals(SimpleData.pager_names_cn[4], title.getText().toString());
        // The dot of the current page uses dot_select, the others dot_default.
        assertEquals(R.drawable.dot_select, shadowOf(dots.getChildAt(4).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dot_default, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
        click(a.getWindow().getDecorView(), R.id.ll_uv_select_dot);
        assertEquals(7, ((ViewPager) a.findViewById(R.id.vp_detail)).getCurrentItem());
        assertEquals(SimpleData.pager_names_cn[7], title.getText().toString());
        // The UV dot jumps to page 7 and its label takes the colour 0xFF7FE0FF.
        assertEquals(0xFF7FE0FF, ((TextView) a.findViewById(R.id.tv_uv_select_dot)).getCurrentTextColor());
        click(a.getWindow().getDecorView(), R.id.iv_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void positionAndNorthFollowThePhoneAndTheStation() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DetailsActivity a = open(0);
        frameArrives(DAY + "10:00:00", frame(20, 0), false);
        // The north label comes from the frame's MAG of 12.5.
        assertEquals("12.5°N", ((TextView) a.findViewById(R.id.tv_north)).getText().toString());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5);
        here.setLongitude(114.25);
        here.setAltitude(35);
        shadowOf(lm).simulateLocation(here);
        idle();
        // 114.25° is 114°15′ and 22.5° is 22°30′; the altitude shows as "ALT:35.0m".
        assertTrue(((TextView) a.findViewById(R.id.tv_E)).getText().toString().startsWith("E 114°15"));
        assertTrue(((TextView) a.findViewById(R.id.tv_N)).getText().toString().startsWith("N 22°30"));
        assertEquals("ALT:35.0m", ((TextView) a.findViewById(R.id.tv_alt)).getText().toString());
    }

    @Test
    public void positionIsAskedForFirstAndNoLongerFollowedOnceTheScreenCloses() {
        String[] asked = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(app).denyPermissions(asked);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DetailsActivity a = open(0);
        // With permission denied when the screen opens, no location listener is registered.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty()); // a phone throws SecurityException
        shadowOf(app).grantPermissions(asked); // the user allows
        // The screen's answer to request code 100 registers one listener, and destroying the
        // screen removes it.
        a.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        controller.pause().stop().destroy();
        controller = null;
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void readingsBelowZeroStayInsideTheChart() {
        // -10 is stored and -5 arrives; the axis is widened outward by 20%, min -10 × 1.2 = -12
        // and max -5 × 0.8 = -4.
        store(DAY + "13:58:10", frame(-10, 0));
        for (int p : new int[]{0, 3}) { // temperature, dew point
            View v = page(open(p), p);
            frameArrives(DAY + "13:58:20", frame(-5, 0), true);
            assertEquals(-12.0, chart(v, R.id.rl_line_chart).getChart().getRenderer().getYAxisMin(), 1e-9);
            assertEquals(-4.0, chart(v, R.id.rl_line_chart).getChart().getRenderer().getYAxisMax(), 1e-9);
        }
    }

    // ---- charts, receivers and time ranges ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chartsDrawEmptyFlatAndInvertedRangesAndRescaleWhileShown() {
        MyLineChart line = new MyLineChart(app);
        // Each draw below must finish without throwing, whatever range the renderer gets.
        line.setXYMultipleSeriesDataset("");
        // what an empty window gives: min = MAX_VALUE * 0.8, max = -MAX_VALUE * 1.2
        line.setXYMultipleSeriesRenderer(0, Double.MAX_VALUE * 0.8, 60, -Double.MAX_VALUE * 1.2, 10, 10);
        GraphicalView view = line.getGraphicalView();
        draw(view);
        line.setXYMultipleSeriesRenderer(0, 0, 60, 0, 10, 10); // all readings 0
        line.updateChart(list(1, 2), list(0, 0));
        draw(view);
        MyBarChart bar = new MyBarChart(app);
        bar.setXYMultipleSeriesDataset("");
        bar.setXYMultipleSeriesRenderer(0, -10 * 0.8, 24, -5 * 1.2, 12, 10, 0.1f); // negatives
        view = bar.getGraphicalView();
        bar.updateChart(list(3, 4), list(-10, -5));
        draw(view);
        // Rescaling a chart already shown must change its y max and keep its two points.
        bar.setXYMultipleSeriesRenderer(0, 0, 60, 2.0, 10, 10, 50); // rescaled while shown
        assertEquals(2.0, view.getChart().getRenderer().getYAxisMax(), 0);
        assertEquals(2, view.getChart().getDataset().getSeriesAt(0).getItemCount());
        draw(view);
    }

    static void draw(View v) {
        // Measures, lays out and draws into a 300 × 200 bitmap.
        v.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 300, 200);
        v.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
    }

    static java.util.ArrayList<Double> list(double... values) {
        java.util.ArrayList<Double> l = new java.util.ArrayList<>();
        for (double d : values) l.add(d);
        return l;
    }

    @Test
    public void aBroadcastBeforeTheFirstFrameIsSkippedAndAMissingFieldShowsDashes() {
        DetailsActivity a = open(0);
        // A dbtime with no frame before it must be ignored and must not break the page.
        main.putExtra("dbtime", DAY + "10:00:00"); // updateDb ran before the first updateData
        app.sendBroadcast(main);
        idle();
        // A frame holding only RH: the temperature page shows "---", the humidity page "40.0", and
        // the north label "---" since there is no MAG.
        frameArrives(DAY + "10:00:01", "{\"RH\":40}", true);
        assertEquals("---", text(page(a, 0), R.id.tv_data));
        assertEquals("40.0", text(page(a, 1), R.id.tv_data));
        assertEquals("---", ((TextView) a.findViewById(R.id.tv_north)).getText().toString());
    }

    @Test
    public void theRainMinuteWindowEndsAtTheReadingNotTheWallClock() {
        // The minute window goes back 60 s from the reading's time, across the end of the year, to
        // 23:59:30.
        assertEquals("2026/12/31 23:59:30",
                RainUtils.getInstance(app).getPreviousTime("minute", "2027/01/01 00:00:30"));
    }
}
