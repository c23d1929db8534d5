/*
 * Shows a ten-page swipeable view of sensor readings, with a row of labels and dots that mark the
 * current page, plus a north value taken from broadcast data and the device position from the
 * location service. The static page_id from SimpleData decides which page opens, and init, the
 * page-change listener and onClick keep it in step with the screen. Every index from 0 to 9 must
 * therefore exist in the name arrays, the label arrays, the dot row and the adapter. onCreate
 * applies the theme, registers the receiver for "hws-3000", builds the pager through init and
 * starts location updates through getGps. onDestroy undoes the receiver and location
 * registrations. Day or night styling comes from ThemePreference, and Chinese or English text from
 * isChinese.
 */
package com.zaldalio.hws3000en.detailshow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.commons.ActivityUtils;
import com.zaldalio.hws3000en.model.DataUtil;
import com.zaldalio.hws3000en.model.LanguagePreference;
import com.zaldalio.hws3000en.model.ThemePreference;
import com.zaldalio.hws3000en.model.hws1000;

import static com.zaldalio.hws3000en.model.LocationUtil.getAlt;
import static com.zaldalio.hws3000en.model.LocationUtil.getLocation;
import static com.zaldalio.hws3000en.model.SimpleData.isChinese;
import static com.zaldalio.hws3000en.model.SimpleData.page_id;
import static com.zaldalio.hws3000en.model.SimpleData.page_select_cn;
import static com.zaldalio.hws3000en.model.SimpleData.page_select_en;
import static com.zaldalio.hws3000en.model.SimpleData.pager_names_cn;
import static com.zaldalio.hws3000en.model.SimpleData.pager_names_en;

/*
 * Data display interface
 */

public class DetailsActivity extends AppCompatActivity {
    LinearLayout mActivityDetails;
    ImageView mIvBack;
    TextView mTvPagerItemName;
    ViewPager mVpDetail;
    LinearLayout mLltemp;
    LinearLayout mLlheat;
    LinearLayout mLlpasca;
    LinearLayout mLlcdp;
    LinearLayout mLlwind;
    LinearLayout mLlwindx;
    LinearLayout mLluv;
    LinearLayout mLlrain;
    LinearLayout mLlhumi;
    LinearLayout mLllight;
    /**
     * Labels in the same order as the adapter positions and the page_select arrays: index 0 is
     * temp and 9 is humi, with light at 6 and uv at 7.
     */
    TextView mTvtempSelectDot;
    TextView mTvheatSelectDot;
    TextView mTvpascaSelectDot;
    TextView mTvcdpSelectDot;
    TextView mTvwindSelectDot;
    TextView mTvwindxSelectDot;
    TextView mTvlightSelectDot;
    TextView mTvuvSelectDot;
    TextView mTvrainSelectDot;
    TextView mTvhumiSelectDot;
    /**
     * Dot row whose child i stands for page i; init and onPageSelected index it with page_id, so
     * it needs at least ten children.
     */
    LinearLayout mLlDots;

    /**
     * Position readouts are filled by setGpsData, and the north readout by the broadcast receiver.
     */
    TextView mTvN;
    TextView mTvE;
    TextView mTvAlt;
    TextView mTvNorth;


    /**
     * Last fix from the location listener or from the last known location; each is written just
     * before the matching setGpsData call.
     */
    private double latitude;

    private double longitude;
    private double altitude;

    /**
     * Set by getGps only after a location permission check passes; the manager is assigned before
     * the listener, so onDestroy's null test on the listener also covers the manager.
     */
    private LocationManager locationManager;
    private LocationListener locationListener;

    private ActivityUtils activityUtils;
    /**
     * Receives "hws-3000" broadcasts on the main thread and updates mTvNorth from their string
     * payload; it is registered in onCreate and unregistered in onDestroy, so it writes views only
     * while the activity exists.
     */
    private BroadcastReceiver main_data_receiver = new BroadcastReceiver() {
        // Keeps the last parsed value between broadcasts; each broadcast overwrites it before it
        // is shown.
        double north;
                @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // The reading arrives as the String extra "xhsjk" of the broadcast.
            String data = bundle.getString("xhsjk");
            if (data == null) return; // updateDb can broadcast before the first frame
                    Log.i("tqag", "Detail Activity broadcast start" + data);
                    // A payload starting with "$" goes to DataUtil and anything else to hws1000.
                    // Both must return a double for the same field. A broadcast without "xhsjk"
                    // (no frame yet) is skipped above.
                    if(data.startsWith("$")) {
                        north = DataUtil.getNorth(data);
                    } else {
                        north = hws1000.getNorth(data);
                    }
                // Only values below Double.MAX_VALUE are printed; Double.MAX_VALUE itself,
                // positive infinity and NaN all fail this test and show "---". For example, 31.5
                // shows "31.5°N".
                if (north < Double.MAX_VALUE) {
                    mTvNorth.setText(""+north+"°N");
                } else {
                    mTvNorth.setText("---");
                }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate but before setContentView, so the layout is inflated with
        // the chosen theme; true selects AppTheme, which goes with the day drawables and yellow
        // highlight used in init.
        setTheme(ThemePreference.getTheme() ? R.style.AppTheme : R.style.AppThemeNight);
        setContentView(R.layout.activity_details);
        // Binds annotated views to this activity; it must run before init, which touches the
        // pager, labels and dots.
        ButterKnife.bind(this);
        activityUtils = new ActivityUtils(this);
        // Paired with the unregisterReceiver call in onDestroy.
        IntentFilter intentFilter = new IntentFilter("hws-3000");
        this.registerReceiver(main_data_receiver, intentFilter);
        init();
        // May only request permission and return; in that case location display starts later from
        // onRequestPermissionsResult.
        getGps();
        // Any language setting other than 0 shrinks all ten labels to 10, in the scaled-pixel unit
        // that setTextSize(float) uses.
        if (LanguagePreference.getLanguage() != 0) {
            mTvtempSelectDot.setTextSize(10);
            mTvheatSelectDot.setTextSize(10);
            mTvpascaSelectDot.setTextSize(10);
            mTvcdpSelectDot.setTextSize(10);
            mTvwindSelectDot.setTextSize(10);
            mTvwindxSelectDot.setTextSize(10);
            mTvlightSelectDot.setTextSize(10);
            mTvuvSelectDot.setTextSize(10);
            mTvrainSelectDot.setTextSize(10);
            mTvhumiSelectDot.setTextSize(10);
        }
        // Label texts come from index 0 to 9 of the Chinese or English page_select array, matching
        // the adapter positions.
        mTvtempSelectDot.setText(isChinese ? page_select_cn[0] : page_select_en[0]);
        mTvheatSelectDot.setText(isChinese ? page_select_cn[1] : page_select_en[1]);
        mTvpascaSelectDot.setText(isChinese ? page_select_cn[2] : page_select_en[2]);
        mTvcdpSelectDot.setText(isChinese ? page_select_cn[3] : page_select_en[3]);
        mTvwindSelectDot.setText(isChinese ? page_select_cn[4] : page_select_en[4]);
        mTvwindxSelectDot.setText(isChinese ? page_select_cn[5] : page_select_en[5]);
        mTvlightSelectDot.setText(isChinese ? page_select_cn[6] : page_select_en[6]);
        mTvuvSelectDot.setText(isChinese ? page_select_cn[7] : page_select_en[7]);
        mTvrainSelectDot.setText(isChinese ? page_select_cn[8] : page_select_en[8]);
        mTvhumiSelectDot.setText(isChinese ? page_select_cn[9] : page_select_en[9]);


    }

    /**
     * Creates a new fragment for each position from 0 to 9. FragmentPagerAdapter keeps the
     * fragments it has created in the fragment manager, so getItem runs only when a page's
     * fragment is not already there.
     */
    private FragmentPagerAdapter detailPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    return new TempFragment();
                case 1:
                    return new HeatFragment();
                case 2:
                    return new PascaFragment();
                case 3:
                    return new CdpFragment();
                case 4:
                    return new WindFragment();
                case 5:
                    return new WindXFragment();
                case 6:
                    return new LightFragment();
                case 7:
                    return new UvFragment();
                case 8:
                    return new RainFragment();
                case 9:
                    return new HumiFragment();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of cases above, the number of dot children and the
            // length of the name and label arrays.
            return 10;
        }
    };


    /**
     * Brings the pager, title, labels and dots in line with page_id; it is called from onCreate
     * and again by onClick after page_id changes.
     */
    private void init() {
        mVpDetail.setAdapter(detailPagerAdapter);
        // page_id must be 0 to 9 here; it also indexes the name arrays and the dot row below.
        mVpDetail.setCurrentItem(page_id);
        mTvPagerItemName.setText(isChinese ? pager_names_cn[page_id] : pager_names_en[page_id]);
        // All labels are reset to white first, so only the one picked by the switch below ends up
        // highlighted.
        mTvtempSelectDot.setTextColor(Color.WHITE);
        mTvheatSelectDot.setTextColor(Color.WHITE);
        mTvpascaSelectDot.setTextColor(Color.WHITE);
        mTvcdpSelectDot.setTextColor(Color.WHITE);
        mTvwindSelectDot.setTextColor(Color.WHITE);
        mTvwindxSelectDot.setTextColor(Color.WHITE);
        mTvlightSelectDot.setTextColor(Color.WHITE);
        mTvuvSelectDot.setTextColor(Color.WHITE);
        mTvrainSelectDot.setTextColor(Color.WHITE);
        mTvhumiSelectDot.setTextColor(Color.WHITE);
        Log.i("tag","details activity init now " + String.valueOf(page_id));

        // Every dot gets the unselected drawable for the current theme, then the dot at page_id
        // gets the selected one: dot_default and dot_select in night mode, and the _day variants
        // in day mode.
        for(int i  = 0; i < mLlDots.getChildCount(); i++){
            if(!ThemePreference.getTheme()) {
                mLlDots.getChildAt(i).setBackgroundResource(R.drawable.dot_default);
            } else {
                mLlDots.getChildAt(i).setBackgroundResource(R.drawable.dot_default_day);
            }
        }
        if(!ThemePreference.getTheme()) {
            mLlDots.getChildAt(page_id).setBackgroundResource(R.drawable.dot_select);
        } else {
            mLlDots.getChildAt(page_id).setBackgroundResource(R.drawable.dot_select_day);
        }
        // Highlights the label of the current page: the select_text_color state list in night
        // mode, plain yellow in day mode. A page_id outside 0 to 9 matches no case and leaves
        // every label white.
        switch (page_id){
            case 0:
                if(!ThemePreference.getTheme()) {
                    mTvtempSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                } else {
                    mTvtempSelectDot.setTextColor(Color.YELLOW);
                }
                break;
            case 1:
                if(!ThemePreference.getTheme()) {
                    mTvheatSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                } else {
                    mTvheatSelectDot.setTextColor(Color.YELLOW);
                }
                break;
            case 2:
                if(!ThemePreference.getTheme()) {
                    mTvpascaSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                } else {
                    mTvpascaSelectDot.setTextColor(Color.YELLOW);
                }
                break;
            case 3:
                if(!ThemePreference.getTheme()) {
                    mTvcdpSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                } else {
                    mTvcdpSelectDot.setTextColor(Color.YELLOW);
                }
                break;
            case 4:
                if(!ThemePreference.getTheme()) {
                    mTvwindSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                } else {
                    mTvwindSelectDot.setTextColor(Color.YELLOW);
                }
                break;
            case 5:
                if(!ThemePreference.getTheme()) {
                    mTvwindxSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                } else {
                    mTvwindxSelectDot.setTextColor(Color.YELLOW);
                }
                break;
            case 6:
                if(!ThemePreference.getTheme()) {
                    mTvlightSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                } else {
                    mTvlightSelectDot.setTextColor(Color.YELLOW);
                }
                break;
            case 7:

                if(!ThemePreference.getTheme()) {
                    mTvuvSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                } else {
                    mTvuvSelectDot.setTextColor(Color.YELLOW);
                }
                break;
            case 8:

                if(!ThemePreference.getTheme()) {
                    mTvrainSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                } else {
                    mTvrainSelectDot.setTextColor(Color.YELLOW);
                }
                break;
            case 9:
                if(!ThemePreference.getTheme()) {
                    mTvhumiSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                } else {
                    mTvhumiSelectDot.setTextColor(Color.YELLOW);
                }
                break;

        }
        // Swipes update page_id and repeat the title, label and dot styling from init, so the
        // static page_id follows the visible page.
        mVpDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Stored in the shared static so a later init, for example after a label click,
                // starts from the page last shown.
                page_id = i;
                if(isChinese) {
                    mTvPagerItemName.setText(pager_names_cn[i]);
                } else {
                    mTvPagerItemName.setText(pager_names_en[i]);
                }
                Log.i("tagaggg","dot default start");
                // Same order as init: white labels and default dots first, then the selected ones.
                mTvtempSelectDot.setTextColor(Color.WHITE);
                mTvheatSelectDot.setTextColor(Color.WHITE);
                mTvpascaSelectDot.setTextColor(Color.WHITE);
                mTvcdpSelectDot.setTextColor(Color.WHITE);
                mTvwindSelectDot.setTextColor(Color.WHITE);
                mTvwindxSelectDot.setTextColor(Color.WHITE);
                mTvlightSelectDot.setTextColor(Color.WHITE);
                mTvuvSelectDot.setTextColor(Color.WHITE);
                mTvrainSelectDot.setTextColor(Color.WHITE);
                mTvhumiSelectDot.setTextColor(Color.WHITE);
                for(int j  = 0; j < mLlDots.getChildCount(); j++){
                    if(!ThemePreference.getTheme()) {
                        mLlDots.getChildAt(j).setBackgroundResource(R.drawable.dot_default);
                    } else {
                        mLlDots.getChildAt(j).setBackgroundResource(R.drawable.dot_default_day);
                    }
                    Log.i("tagaggg","dot default success");
                }
                if(!ThemePreference.getTheme()) {
                    mLlDots.getChildAt(page_id).setBackgroundResource(R.drawable.dot_select);
                } else {
                    mLlDots.getChildAt(page_id).setBackgroundResource(R.drawable.dot_select_day);
                }
                // Switches on page_id, which was just set to i; for example, swiping to page 4
                // turns the wind label yellow in day mode.
                switch (page_id){
                    case 0:
                        if(!ThemePreference.getTheme()) {
                            mTvtempSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                        } else {
                            mTvtempSelectDot.setTextColor(Color.YELLOW);
                        }
                        break;
                    case 1:
                        if(!ThemePreference.getTheme()) {
                            mTvheatSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                        } else {
                            mTvheatSelectDot.setTextColor(Color.YELLOW);
                        }
                        break;
                    case 2:
                        if(!ThemePreference.getTheme()) {
                            mTvpascaSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                        } else {
                            mTvpascaSelectDot.setTextColor(Color.YELLOW);
                        }
                        break;
                    case 3:
                        if(!ThemePreference.getTheme()) {
                            mTvcdpSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                        } else {
                            mTvcdpSelectDot.setTextColor(Color.YELLOW);
                        }
                        break;
                    case 4:
                        if(!ThemePreference.getTheme()) {
                            mTvwindSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                        } else {
                            mTvwindSelectDot.setTextColor(Color.YELLOW);
                        }
                        break;
                    case 5:
                        if(!ThemePreference.getTheme()) {
                            mTvwindxSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                        } else {
                            mTvwindxSelectDot.setTextColor(Color.YELLOW);
                        }
                        break;
                    case 6:
                        if(!ThemePreference.getTheme()) {
                            mTvlightSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                        } else {
                            mTvlightSelectDot.setTextColor(Color.YELLOW);
                        }
                        break;
                    case 7:

                        if(!ThemePreference.getTheme()) {
                            mTvuvSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                        } else {
                            mTvuvSelectDot.setTextColor(Color.YELLOW);
                        }
                        break;
                    case 8:

                        if(!ThemePreference.getTheme()) {
                            mTvrainSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                        } else {
                            mTvrainSelectDot.setTextColor(Color.YELLOW);
                        }
                        break;
                    case 9:
                        if(!ThemePreference.getTheme()) {
                            mTvhumiSelectDot.setTextColor(getResources().getColorStateList(R.drawable.select_text_color));
                        } else {
                            mTvhumiSelectDot.setTextColor(Color.YELLOW);
                        }
                        break;


                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Starts the activity with no extras; the page it opens on is whatever SimpleData.page_id
     * holds when onCreate runs init.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, DetailsActivity.class);
        context.startActivity(starter);
    }
    
    /**
     * Back finishes the activity. A label row sets page_id to its page index and reruns init,
     * which moves the pager with setCurrentItem and restyles the title, labels and dots. For
     * example, tapping the rain row sets page_id to 8.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_temp_select_dot:
                page_id = 0;
                init();
                break;
            case R.id.ll_heat_select_dot:
                page_id = 1;
                init();
                break;
            case R.id.ll_pasca_select_dot:
                page_id = 2;
                init();
                break;
            case R.id.ll_cdp_select_dot:
                page_id = 3;
                init();
                break;
            case R.id.ll_wind_select_dot:
                page_id = 4;
                init();
                break;
            case R.id.ll_windx_select_dot:
                page_id = 5;
                init();
                break;
            case R.id.ll_light_select_dot:
                page_id = 6;
                init();
                break;
            case R.id.ll_uv_select_dot:
                page_id = 7;
                init();
                break;
            case R.id.ll_rain_select_dot:
                page_id = 8;
                init();
                break;
            case R.id.ll_humi_select_dot:
                page_id = 9;
                init();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from onCreate; location updates are removed only if getGps got
        // past the permission check and created a listener.
        this.unregisterReceiver(main_data_receiver);
        if (locationListener != null) locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }


    /**
     * Needs either the fine or the coarse location permission; with neither, it requests both
     * under code 100 and returns. Otherwise it registers locationListener with GPS if that
     * provider is enabled, or else with the network provider, and shows the last known fix at
     * once. If neither provider is enabled, no updates are registered.
     */
    public void getGps() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            return; // asked; onRequestPermissionsResult comes back here once granted
        }

        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // Only onLocationChanged acts: it stores the fix in the fields and passes it to
        // setGpsData; the other callbacks are empty.
        locationListener = new LocationListener() {
            // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {}
            @Override
            public void onProviderEnabled(String provider) {}
            @Override
            public void onProviderDisabled(String provider) {}
            // 位置发生改变后调用
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    altitude = location.getAltitude();
                    setGpsData(longitude, latitude, altitude);
                }
            }

        };


        // GPS is preferred over the network provider; both registrations ask for updates no more
        // often than every 10000 ms and only after at least 1 m of movement.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // 注册监听函数
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 1, locationListener);
            // The last known fix, if there is one, fills the readouts right away instead of
            // waiting for the first update; it can be null when the provider has no cached fix.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                   latitude = location.getLatitude();
                    longitude = location.getLongitude();
                altitude = location.getAltitude();
                setGpsData(longitude, latitude, altitude);
            }
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 1, locationListener);
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                    altitude = location.getAltitude();
                setGpsData(longitude, latitude, altitude);
            }
        }

    }

    /**
     * Takes longitude first, then latitude; the E and N readouts get their number text from
     * LocationUtil.getLocation and the altitude gets its text from getAlt, framed by "ALT:" and
     * "m".
     */
    private  void setGpsData(double longitude, double latitude, double altitude){

            mTvE.setText("E "+ getLocation(longitude,3));
            mTvN.setText("N "+ getLocation(latitude,2));
        mTvAlt.setText("ALT:"+ getAlt(altitude) + "m");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted request delivers empty results
        if (requestCode == 100 && grantResults.length >= 2) {
            // Index 0 is coarse and index 1 is fine, in the order requested in getGps; either one
            // granted is enough because getGps accepts either. For example, {GRANTED, DENIED}
            // reruns getGps, which then passes its check on the coarse permission.
            int result1 = grantResults[0];
            int result2 = grantResults[1];
            if (result1 == PackageManager.PERMISSION_GRANTED || result2 == PackageManager.PERMISSION_GRANTED) getGps();
        }
    }


}
