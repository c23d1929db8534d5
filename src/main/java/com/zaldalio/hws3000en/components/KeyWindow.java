/*
 * Shows a full-screen on-screen keyboard popup that builds a text value one key at a time and
 * hands it to a Listener once it passes validation. A constructor inflates the keyboard layout,
 * caches the display view and the three mode buttons, picks label text from SimpleData.isChinese
 * and colours the buttons from ThemePreference; show() then places the popup at the bottom of the
 * activity window. Each key press reaches onClick. It first handles control keys and the enter
 * key, then appends a character according to the mode flags, and finally redraws the text. On
 * enter, the text is checked against a range chosen by SimpleData.page_id and, for pages 0 to 9,
 * against a stored bound chosen by SimpleData.limit, so those values must be set before the
 * keyboard is used.
 */
package com.zaldalio.hws3000en.components;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.commons.RegxUtils;
import com.zaldalio.hws3000en.main.MainActivity;
import com.zaldalio.hws3000en.model.LimitPreference;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;

/**
 * 键盘大小写以及数字符号的转换
 * 输入提醒
 */
public class KeyWindow extends PopupWindow {
    /**
     * Receives the accepted string on enter; it is called only after the checks pass, right before
     * the popup is dismissed.
     */
    private Listener listener;
    /**
     * Host activity, used for string and colour resources, as the toast context and as the owner
     * of the decor view the popup is shown over.
     */
    private Activity activity;

    /**
     * Every key press edits this string, and onClick copies it into dataShow at its end. It starts
     * empty, so backspace and the enter checks must cope with a zero-length value.
     */
    private String data="";//显示到输入框的数据
    private final TextView dataShow;
    /**
     * Label of the case key, switched between "A" and "a" to mirror isA.
     */
    private final TextView aA;

    /**
     * Containers of the three mode keys. Each mode key press gives one of them the blue button
     * colour to show the active mode, and the other two get the plain keyboard colour.
     */
    private RelativeLayout rl_aA;
    private RelativeLayout rl_fu;
    private RelativeLayout rl_123;

    /**
     * Only read in letter mode: true appends uppercase and false appends lowercase. It is kept
     * across mode switches, so going back to letters keeps the last case.
     */
    private boolean isA = false;//默认为小写字母

    /**
     * The character switches at the end of onClick test these flags in the order letters, symbols,
     * digits, and the first true flag decides what a character key appends. Letter mode is on from
     * the start, which matches the case key being highlighted in the constructors.
     */
    private boolean isFuEnable = false;
    private boolean is123Enable = false;
    private boolean isAaEnable = true;//默认大小写可用

    /**
     * Builds the keyboard with empty input. The inflated layout goes to the PopupWindow superclass
     * with match-parent width and height, so the popup covers the whole window it is shown over.
     */
    public KeyWindow(Activity activity, Listener listener){
        super(View.inflate(activity, R.layout.layout_keyboard, null),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Binds this object against the content view the superclass now holds, so it depends on
        // the inflated layout passed to super above.
        ButterKnife.bind(this,getContentView());

        this.activity = activity;//得到上下文对象
        this.listener = listener;//得到发送字符串的对象

        // The final fields dataShow and aA must be assigned in each constructor, which is why both
        // constructors repeat these lookups.
        dataShow = (TextView) getContentView().findViewById(R.id.tv_show);//数据显示控件
        aA = (TextView) getContentView().findViewById(R.id.tv_aA);//大小写转换控件

        rl_aA = (RelativeLayout) getContentView().findViewById(R.id.rl_aA);
        rl_fu = (RelativeLayout) getContentView().findViewById(R.id.rl_fu);
        rl_123 = (RelativeLayout) getContentView().findViewById(R.id.rl_123);

        // These three labels are only given text here and are not kept as fields, because nothing
        // changes them later.
        TextView inputShow=(TextView) getContentView().findViewById(R.id.tv_input_show);
        TextView cancel=(TextView) getContentView().findViewById(R.id.tv_cancel);
        TextView keyFu=(TextView) getContentView().findViewById(R.id.tv_key_fu);
        // SimpleData.isChinese chooses between the _cn and _en string resources; onClick uses the
        // same flag to pick the text of every toast.
        if(SimpleData.isChinese){
            inputShow.setText(activity.getString(R.string.text_input_show_cn));
            cancel.setText(activity.getString(R.string.text_cancel_cn));
            keyFu.setText(activity.getString(R.string.text_fu_cn));
        }else {
            inputShow.setText(activity.getString(R.string.text_input_show_en));
            cancel.setText(activity.getString(R.string.text_cancel_en));
            keyFu.setText(activity.getString(R.string.text_fu_en));
        }

        // When getTheme() is true the _day colours are used, and when it is false the _night ones.
        // The case key gets the blue button colour because letter mode is active at start, while
        // the symbol and digit keys get the plain colour.
        rl_aA.setBackgroundColor(activity.getResources().getColor(
                ThemePreference.getTheme() ? R.color.keyboard_bluebutton_bg_day : R.color.keyboard_bluebutton_bg_night));

        rl_fu.setBackgroundColor(activity.getResources().getColor(
                ThemePreference.getTheme() ? R.color.keyboard_bg_day : R.color.keyboard_bg_night));

        // Same colour mapping as the line above, written with the condition negated: false still
        // selects the night colour.
        rl_123.setBackgroundColor(activity.getResources().getColor(
                (!ThemePreference.getTheme()) ? R.color.keyboard_bg_night : R.color.keyboard_bg_day));

        //设置触屏点击事件可用
        setFocusable(true);

    }

    /**
     * Same setup as the first constructor, but the input starts from an existing value so the user
     * edits it instead of typing from scratch. The value is also shown in dataShow straight away.
     */
    public KeyWindow(Activity activity, Listener listener, String data){
        super(View.inflate(activity, R.layout.layout_keyboard, null),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ButterKnife.bind(this,getContentView());

        // Logs the argument next to the field, which still holds its empty initial value at this
        // point.
        Log.i("KEYWINDOW","data:"+data+"\nthis data:"+this.data);
        // The argument is copied into data only when this check finds it non-empty; otherwise data
        // keeps its initial empty string.
        if(data!="")
            this.data=data;

        this.activity = activity;//得到上下文对象
        this.listener = listener;//得到发送字符串的对象

        dataShow = (TextView) getContentView().findViewById(R.id.tv_show);//数据显示控件
        aA = (TextView) getContentView().findViewById(R.id.tv_aA);//大小写转换控件

        rl_aA = (RelativeLayout) getContentView().findViewById(R.id.rl_aA);
        rl_fu = (RelativeLayout) getContentView().findViewById(R.id.rl_fu);
        rl_123 = (RelativeLayout) getContentView().findViewById(R.id.rl_123);

        TextView inputShow=(TextView) getContentView().findViewById(R.id.tv_input_show);
        TextView cancel=(TextView) getContentView().findViewById(R.id.tv_cancel);
        TextView keyFu=(TextView) getContentView().findViewById(R.id.tv_key_fu);

        //数据上场
        if(data!=""){
            // Puts the starting value on screen at once. Without this the display would stay blank
            // until the first key press redraws it at the end of onClick.
            dataShow.setText(data);
        }

        if(SimpleData.isChinese){
            inputShow.setText(activity.getString(R.string.text_input_show_cn));
            cancel.setText(activity.getString(R.string.text_cancel_cn));
            keyFu.setText(activity.getString(R.string.text_fu_cn));
        }else {
            inputShow.setText(activity.getString(R.string.text_input_show_en));
            cancel.setText(activity.getString(R.string.text_cancel_en));
            keyFu.setText(activity.getString(R.string.text_fu_en));
        }

        rl_aA.setBackgroundColor(activity.getResources().getColor(
                ThemePreference.getTheme() ? R.color.keyboard_bluebutton_bg_day : R.color.keyboard_bluebutton_bg_night));

        rl_fu.setBackgroundColor(activity.getResources().getColor(
                ThemePreference.getTheme() ? R.color.keyboard_bg_day : R.color.keyboard_bg_night));

        rl_123.setBackgroundColor(activity.getResources().getColor(
                (!ThemePreference.getTheme()) ? R.color.keyboard_bg_night : R.color.keyboard_bg_day));

        //设置触屏点击事件可用
        setFocusable(true);

    }

    /**
     * Shows the popup over the activity's decor view at the bottom with zero offsets. Because of
     * the match-parent size, this fills the window. Nothing is displayed until this is called
     * after construction.
     */
    public void show(){
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM,0,0);
    }

    /**
     * Handles every keyboard key by view id. The first switch covers cancel, enter, backspace, the
     * three mode keys, comma, dot, space and clear. The mode-dependent switch below then maps
     * character keys to a letter, symbol or digit. Both stages run on each click, but the control
     * key ids match no case in the second stage, so each press takes effect once. The display is
     * refreshed at the end in every case.
     */
    public void onClick(View v){
        switch (v.getId()){
            // Cancel closes the popup without calling the listener, so the host receives nothing.
            case R.id.tv_cancel:
                //点击取消按钮
                dismiss();
                break;
            case R.id.rl_enter:
                //点击确定按钮
                if(RegxUtils.isDigit(data)){
                    // SimpleData.page_id selects the range for the value being edited. Pages 0 to
                    // 9 apply a fixed range and then a stored bound from LimitPreference. Page 10
                    // and every other id apply only a fixed 1 to 3600 range, with an extra minimum
                    // in the default branch.
                    switch (SimpleData.page_id){
                        case 0:
//                            温度界面
                            if(Double.parseDouble(data)>=-40 && Double.parseDouble(data)<=70){
                                // SimpleData.limit chooses the side: 0 requires the value to be at
                                // least getLower_temp(), and 1 requires it to be at most
                                // getUpper_temp(). Example: with limit 0 and a stored lower bound
                                // of 10, the input "5" passes the -40 to 70 check but fails here
                                // and reaches the text_UpperGreaterLow toast, while "15" is sent
                                // and the popup closes.
                                if((SimpleData.limit==0 && Double.parseDouble(data)>= LimitPreference.getLower_temp())
                                        || (SimpleData.limit==1 && Double.parseDouble(data)<=LimitPreference.getUpper_temp())){
                                    listener.setData(data);
                                    dismiss();
                                }else if(SimpleData.limit==0 && Double.parseDouble(data)<LimitPreference.getLower_temp()){
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_UpperGreaterLow_cn):
                                                    activity.getString(R.string.text_UpperGreaterLow_en),
                                            Toast.LENGTH_SHORT).show();
                                }else{
                                    // Reached when limit is 1 and the value is above
                                    // getUpper_temp(). It is also reached for any limit other than
                                    // 0 or 1, because neither test above can be true then.
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_LowLessUpper_cn):
                                                    activity.getString(R.string.text_LowLessUpper_en),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(activity,
                                        SimpleData.isChinese?activity.getString(R.string.text_temp_regx_cn):
                                                activity.getString(R.string.text_temp_regx_en),
                                        Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:
                            // Page 1 follows the same pattern with a 0 to 100 range, the _heat
                            // bounds and the text_heat_regx message.
                            if(Double.parseDouble(data)>=0 && Double.parseDouble(data)<=100){
                                if((SimpleData.limit==0 && Double.parseDouble(data)>= LimitPreference.getLower_heat())
                                        || (SimpleData.limit==1 && Double.parseDouble(data)<=LimitPreference.getUpper_heat())){
                                    listener.setData(data);
                                    dismiss();
                                }else if(SimpleData.limit==0 && Double.parseDouble(data)<LimitPreference.getLower_heat()){
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_UpperGreaterLow_cn):
                                                    activity.getString(R.string.text_UpperGreaterLow_en),
                                            Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_LowLessUpper_cn):
                                                    activity.getString(R.string.text_LowLessUpper_en),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(activity,
                                        SimpleData.isChinese?activity.getString(R.string.text_heat_regx_cn):
                                                activity.getString(R.string.text_heat_regx_en),
                                        Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2:
//                            大气压界面
                            if(Double.parseDouble(data)>=300 && Double.parseDouble(data)<=1100){
                                if((SimpleData.limit==0 && Double.parseDouble(data)>= LimitPreference.getLower_pasca())
                                        || (SimpleData.limit==1 && Double.parseDouble(data)<=LimitPreference.getUpper_pasca())){
                                    listener.setData(data);
                                    dismiss();
                                }else if(SimpleData.limit==0 && Double.parseDouble(data)<LimitPreference.getLower_pasca()){
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_UpperGreaterLow_cn):
                                                    activity.getString(R.string.text_UpperGreaterLow_en),
                                            Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_LowLessUpper_cn):
                                                    activity.getString(R.string.text_LowLessUpper_en),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(activity,
                                        SimpleData.isChinese?activity.getString(R.string.text_pasca_regx_cn):
                                                activity.getString(R.string.text_pasca_regx_en),
                                        Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 3:
//                            露点界面
                            if(Double.parseDouble(data)>=-40 && Double.parseDouble(data)<=70){
                                if((SimpleData.limit==0 && Double.parseDouble(data)>= LimitPreference.getLower_cdp())
                                        || (SimpleData.limit==1 && Double.parseDouble(data)<=LimitPreference.getUpper_cdp())){
                                    listener.setData(data);
                                    dismiss();
                                }else if(SimpleData.limit==0 && Double.parseDouble(data)<LimitPreference.getLower_cdp()){
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_UpperGreaterLow_cn):
                                                    activity.getString(R.string.text_UpperGreaterLow_en),
                                            Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_LowLessUpper_cn):
                                                    activity.getString(R.string.text_LowLessUpper_en),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(activity,
                                        SimpleData.isChinese?activity.getString(R.string.text_cdp_regx_cn):
                                                activity.getString(R.string.text_cdp_regx_en),
                                        Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 4:
//                            风速界面
                            if(Double.parseDouble(data)>=0 && Double.parseDouble(data)<=50){
                                if((SimpleData.limit==0 && Double.parseDouble(data)>= LimitPreference.getLower_wind())
                                        || (SimpleData.limit==1 && Double.parseDouble(data)<=LimitPreference.getUpper_wind())){
                                    listener.setData(data);
                                    dismiss();
                                }else if(SimpleData.limit==0 && Double.parseDouble(data)<LimitPreference.getLower_wind()){
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_UpperGreaterLow_cn):
                                                    activity.getString(R.string.text_UpperGreaterLow_en),
                                            Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_LowLessUpper_cn):
                                                    activity.getString(R.string.text_LowLessUpper_en),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(activity,
                                        SimpleData.isChinese?activity.getString(R.string.text_wind_regx_cn):
                                                activity.getString(R.string.text_wind_regx_en),
                                        Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 5:
//                            风向界面
                            if(Double.parseDouble(data)>=0 && Double.parseDouble(data)<=360){
                                if((SimpleData.limit==0 && Double.parseDouble(data)>= LimitPreference.getLower_windx())
                                        || (SimpleData.limit==1 && Double.parseDouble(data)<=LimitPreference.getUpper_windx())){
                                    listener.setData(data);
                                    dismiss();
                                }else if(SimpleData.limit==0 && Double.parseDouble(data)<LimitPreference.getLower_windx()){
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_UpperGreaterLow_cn):
                                                    activity.getString(R.string.text_UpperGreaterLow_en),
                                            Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_LowLessUpper_cn):
                                                    activity.getString(R.string.text_LowLessUpper_en),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(activity,
                                        SimpleData.isChinese?activity.getString(R.string.text_windx_regx_cn):
                                                activity.getString(R.string.text_windx_regx_en),
                                        Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 6:
//                            整体光辐射界面
                            if(Double.parseDouble(data)>=0 && Double.parseDouble(data)<=128000){
                                if((SimpleData.limit==0 && Double.parseDouble(data)>= LimitPreference.getLower_light())
                                        || (SimpleData.limit==1 && Double.parseDouble(data)<=LimitPreference.getUpper_light())){
                                    listener.setData(data);
                                    dismiss();
                                }else if(SimpleData.limit==0 && Double.parseDouble(data)<LimitPreference.getLower_light()){
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_UpperGreaterLow_cn):
                                                    activity.getString(R.string.text_UpperGreaterLow_en),
                                            Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_LowLessUpper_cn):
                                                    activity.getString(R.string.text_LowLessUpper_en),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(activity,
                                        SimpleData.isChinese?activity.getString(R.string.text_light_regx_cn):
                                                activity.getString(R.string.text_light_regx_en),
                                        Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 7:
//                            紫外光辐射界面
                            if(Double.parseDouble(data)>=0 && Double.parseDouble(data)<=400){
                                if((SimpleData.limit==0 && Double.parseDouble(data)>= LimitPreference.getLower_uv())
                                        || (SimpleData.limit==1 && Double.parseDouble(data)<=LimitPreference.getUpper_uv())){
                                    listener.setData(data);
                                    dismiss();
                                }else if(SimpleData.limit==0 && Double.parseDouble(data)<LimitPreference.getLower_uv()){
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_UpperGreaterLow_cn):
                                                    activity.getString(R.string.text_UpperGreaterLow_en),
                                            Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_LowLessUpper_cn):
                                                    activity.getString(R.string.text_LowLessUpper_en),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(activity,
                                        SimpleData.isChinese?activity.getString(R.string.text_uv_regx_cn):
                                                activity.getString(R.string.text_uv_regx_en),
                                        Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 8:
//                            降雨量界面
                            if(Double.parseDouble(data)>=0 && Double.parseDouble(data)<=250){
                                if((SimpleData.limit==0 && Double.parseDouble(data)>= LimitPreference.getLower_rain())
                                        || (SimpleData.limit==1 && Double.parseDouble(data)<=LimitPreference.getUpper_rain())){
                                    listener.setData(data);
                                    dismiss();
                                }else if(SimpleData.limit==0 && Double.parseDouble(data)<LimitPreference.getLower_rain()){
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_UpperGreaterLow_cn):
                                                    activity.getString(R.string.text_UpperGreaterLow_en),
                                            Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_LowLessUpper_cn):
                                                    activity.getString(R.string.text_LowLessUpper_en),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(activity,
                                        SimpleData.isChinese?activity.getString(R.string.text_rain_regx_cn):
                                                activity.getString(R.string.text_rain_regx_en),
                                        Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 9:
//                            湿度界面
                            if(Double.parseDouble(data)>=0 && Double.parseDouble(data)<=100){
                                if((SimpleData.limit==0 && Double.parseDouble(data)>= LimitPreference.getLower_humi())
                                        || (SimpleData.limit==1 && Double.parseDouble(data)<=LimitPreference.getUpper_humi())){
                                    listener.setData(data);
                                    dismiss();
                                }else if(SimpleData.limit==0 && Double.parseDouble(data)<LimitPreference.getLower_humi()){
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_UpperGreaterLow_cn):
                                                    activity.getString(R.string.text_UpperGreaterLow_en),
                                            Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(activity,
                                            SimpleData.isChinese?activity.getString(R.string.text_LowLessUpper_cn):
                                                    activity.getString(R.string.text_LowLessUpper_en),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(activity,
                                        SimpleData.isChinese?activity.getString(R.string.text_humi_regx_cn):
                                                activity.getString(R.string.text_humi_regx_en),
                                        Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 10:
                            // Page 10 checks only the 1 to 3600 range and ignores SimpleData.limit
                            // and LimitPreference; its toast text is written inline rather than
                            // taken from resources.
                            if(Double.parseDouble(data)>=1 && Double.parseDouble(data)<=3600){
                                listener.setData(data);
                                dismiss();
                            }else{
                                Toast.makeText(activity, SimpleData.isChinese?"应该输入1~3600":"PLEASE INPUT 1~3600", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        default:
                            // Any other page id must first fall in 1 to 3600, and then meet a
                            // minimum of 2 when MainActivity.mDeviceName is "HWS3000". Example:
                            // "1" is sent for any other device name but brings up the 2~3600 toast
                            // on HWS3000, while "3601" fails the outer check for both.
                            if(Double.parseDouble(data)>=1 && Double.parseDouble(data)<=3600){
                                if (MainActivity.mDeviceName.equals("HWS3000")){
                                    if (Double.parseDouble(data)>=2){
                                        listener.setData(data);
                                        dismiss();
                                    }else {
                                        Toast.makeText(activity,
                                                SimpleData.isChinese?"范围在2-3600秒之间":"should input 2~3600",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    listener.setData(data);
                                    dismiss();
                                }
                            }else{
                                Toast.makeText(activity,
                                        SimpleData.isChinese?"范围在1-3600秒之间":"should input 1~3600",
                                        Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }else {
                    Toast.makeText(activity,
                            SimpleData.isChinese?"请输入数字":"please input numbers",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Removes the last character. The length guard leaves an empty string unchanged;
            // otherwise substring would be called with an end index of -1 and throw.
            case R.id.rl_back:
                //点击删除键
                if(data.length()>=1)
                    data=data.substring(0,data.length()-1);
                break;
            // Flips the case and turns letter mode on. The symbol and digit flags are not cleared
            // here, but letter mode is tested first below, so letters still take effect. Example:
            // in digit mode with isA false, one press sets isA to true and the label to "A", and
            // rl_Q_1 then appends "Q" instead of "1".
            case R.id.rl_aA:
                isAaEnable=true;
                isA=!isA;
                aA.setText(isA ? "A" : "a");

                //按钮背景颜色的改变
                rl_aA.setBackgroundColor(activity.getResources().getColor(
                        (!ThemePreference.getTheme())? R.color.keyboard_bluebutton_bg_night : R.color.keyboard_bluebutton_bg_day));

                // The symbol and digit keys go back to the plain colour so that only the case key
                // stands out.
                rl_fu.setBackgroundColor(activity.getResources().getColor(
                        ThemePreference.getTheme() ? R.color.keyboard_bg_day : R.color.keyboard_bg_night));

                rl_123.setBackgroundColor(activity.getResources().getColor(
                        (!ThemePreference.getTheme()) ? R.color.keyboard_bg_night : R.color.keyboard_bg_day));
                break;
            // Digit mode clears the other two flags so that the digit switch is reached, and
            // highlights only the 123 key.
            case R.id.rl_123:
                is123Enable=true;
                isAaEnable=false;
                isFuEnable=false;

                //按钮背景颜色的改变
                rl_aA.setBackgroundColor(activity.getResources().getColor(
                        (ThemePreference.getTheme())? R.color.keyboard_bg_day : R.color.keyboard_bg_night));

                rl_fu.setBackgroundColor(activity.getResources().getColor(
                        (!ThemePreference.getTheme()) ? R.color.keyboard_bg_night : R.color.keyboard_bg_day));

                rl_123.setBackgroundColor(activity.getResources().getColor(
                        (!ThemePreference.getTheme()) ? R.color.keyboard_bluebutton_bg_night : R.color.keyboard_bluebutton_bg_day));

                break;
            // Symbol mode clears the other two flags so that the symbol switch is reached, and
            // highlights only the symbol key.
            case R.id.rl_fu:
                isFuEnable=true;
                is123Enable=false;
                isAaEnable=false;

                //按钮背景颜色的改变
                rl_aA.setBackgroundColor(activity.getResources().getColor(
                        (ThemePreference.getTheme())? R.color.keyboard_bg_day : R.color.keyboard_bg_night));

                rl_fu.setBackgroundColor(activity.getResources().getColor(
                        (!ThemePreference.getTheme()) ? R.color.keyboard_bluebutton_bg_night : R.color.keyboard_bluebutton_bg_day));

                rl_123.setBackgroundColor(activity.getResources().getColor(
                        (!ThemePreference.getTheme()) ? R.color.keyboard_bg_night : R.color.keyboard_bg_day));
                break;
            // Comma, dot and space are appended in every mode; the dot key is the only way to
            // enter a decimal point for the enter check.
            case R.id.rl_douhao:
                data+=",";
                break;
            case R.id.rl_dian:
                data+=".";
                break;
            case R.id.rl_space:
                data+=" ";
                break;
            // Clears the whole input, unlike the backspace key, which removes one character.
            case R.id.rl_del:
                data="";
                break;
        }

        // Each character key id can produce a letter and, on some keys, a symbol or a digit; the
        // active mode decides which is appended. Letter mode maps all 26 letter keys and appends
        // uppercase when isA is true.
        if(isAaEnable){
            switch (v.getId()) {
                case R.id.rl_Q_1:
                    data += isA ? "Q" : "q";
                    break;
                case R.id.rl_W_2:
                    data += isA ? "W" : "w";
                    break;
                case R.id.rl_E_3:
                    data += isA ? "E" : "e";
                    break;
                case R.id.rl_R_4:
                    data += isA ? "R" : "r";
                    break;
                case R.id.rl_T_5:
                    data += isA ? "T" : "t";
                    break;
                case R.id.rl_Y_6:
                    data += isA ? "Y" : "y";
                    break;
                case R.id.rl_U_7:
                    data += isA ? "U" : "u";
                    break;
                case R.id.rl_I_8:
                    data += isA ? "I" : "i";
                    break;
                case R.id.rl_O_9:
                    data += isA ? "O" : "o";
                    break;
                case R.id.rl_P_0:
                    data += isA ? "P" : "p";
                    break;
                case R.id.rl_A_yue:
                    data += isA ? "A" : "a";
                    break;
                case R.id.rl_S_gan:
                    data += isA ? "S" : "s";
                    break;
                case R.id.rl_D_alfa:
                    data += isA ? "D" : "d";
                    break;
                case R.id.rl_F_jing:
                    data += isA ? "F" : "f";
                    break;
                case R.id.rl_G_bai:
                    data += isA ? "G" : "g";
                    break;
                case R.id.rl_H_shang:
                    data += isA ? "H" : "h";
                    break;
                case R.id.rl_J_yu:
                    data += isA ? "J" : "j";
                    break;
                case R.id.rl_k_xing:
                    data += isA ? "K" : "k";
                    break;
                case R.id.rl_L_wen:
                    data += isA ? "L" : "l";
                    break;
                case R.id.rl_Z_zuokuo:
                    data += isA ? "Z" : "z";
                    break;
                case R.id.rl_X_youkuo:
                    data += isA ? "X" : "x";
                    break;
                case R.id.rl_C_jianhao:
                    data += isA ? "C" : "c";
                    break;
                case R.id.rl_v_:
                    data += isA ? "V" : "v";
                    break;
                case R.id.rl_B_maohao:
                    data += isA ? "B" : "b";
                    break;
                case R.id.rl_N_fenhao:
                    data += isA ? "N" : "n";
                    break;
                case R.id.rl_M_xiegang:
                    data += isA ? "M" : "m";
                    break;
            }
        }else if(isFuEnable){
            // Symbol mode maps 16 keys. The ten top-row keys have no case here, so pressing them
            // in this mode appends nothing.
            switch (v.getId()){
                case R.id.rl_A_yue:
                    data+="~";
                    break;
                case R.id.rl_B_maohao:
                    data+=":";
                    break;
                case R.id.rl_C_jianhao:
                    data+="-";
                    break;
                case R.id.rl_D_alfa:
                    data+="@";
                    break;
                case R.id.rl_F_jing:
                    data+="#";
                    break;
                case R.id.rl_G_bai:
                    data+="%";
                    break;
                case R.id.rl_H_shang:
                    data+="+";
                    break;
                case R.id.rl_J_yu:
                    data+="&";
                    break;
                case R.id.rl_k_xing:
                    data+="*";
                    break;
                case R.id.rl_L_wen:
                    data+="?";
                    break;
                case R.id.rl_Z_zuokuo:
                    data+="(";
                    break;
                case R.id.rl_X_youkuo:
                    data+=")";
                    break;
                case R.id.rl_M_xiegang:
                    data+="/";
                    break;
                case R.id.rl_v_:
                    data+="_";
                    break;
                case R.id.rl_N_fenhao:
                    data+=";";
                    break;
                case R.id.rl_S_gan:
                    data+="!";
                    break;
            }
        }else if(is123Enable){
            // Digit mode maps only the ten top-row keys, from rl_Q_1 to "1" through rl_P_0 to "0";
            // the other letter keys append nothing in this mode.
            switch (v.getId()) {
                case R.id.rl_Q_1:
                    data+="1";
                    break;
                case R.id.rl_W_2:
                    data+="2";
                    break;
                case R.id.rl_E_3:
                    data+="3";
                    break;
                case R.id.rl_R_4:
                    data+="4";
                    break;
                case R.id.rl_T_5:
                    data+="5";
                    break;
                case R.id.rl_Y_6:
                    data+="6";
                    break;
                case R.id.rl_U_7:
                    data+="7";
                    break;
                case R.id.rl_I_8:
                    data+="8";
                    break;
                case R.id.rl_O_9:
                    data+="9";
                    break;
                case R.id.rl_P_0:
                    data+="0";
                    break;
            }
        }
        // Runs after every key, including cancel and a successful enter, so the display always
        // matches data; after a dismiss it updates a view that is no longer shown.
        dataShow.setText(data);
    }

    /**
     * Callback through which the keyboard returns the checked text to its owner. setData is called
     * once per successful enter, just before the popup closes, and never on cancel or failed
     * input.
     */
    public interface Listener{
        /*给子组件的回调函数，主要思想就是通过接口来实现子组件传数据给主组件*/
        public void setData(String data);
    }
}
