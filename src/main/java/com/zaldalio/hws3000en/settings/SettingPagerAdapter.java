/*
 * Serves a fixed list of prebuilt views to a ViewPager and turns taps on the settings rows of the
 * first page into integer indexes for one OnSettingClickListener. instantiateItem labels those
 * rows in Chinese or English from SimpleData.isChinese and attaches their click handlers. The
 * listener must therefore be set before the pager asks for page 0. destroyItem only detaches a
 * view from the container, so the view stays in the list and is re-added and re-wired if its page
 * is instantiated again.
 */
package com.zaldalio.hws3000en.settings;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.model.SimpleData;

import java.util.ArrayList;

public class SettingPagerAdapter extends PagerAdapter {

    /**
     * The constructor replaces this with the caller's list itself, so the adapter reads whatever
     * that list holds at each call.
     */
    private ArrayList<View> list = new ArrayList<>();

    public SettingPagerAdapter(ArrayList<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // There is one page per view in the list; SettingActivity passes one view, giving a count
        // of 1.
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final View view = list.get(position);

        // Only the first page carries the settings rows; views at other positions are added to the
        // container unchanged.
        if (position == 0) {
            RelativeLayout rlSettingWifi = (RelativeLayout) view.findViewById(R.id.rl_wifi);
            RelativeLayout rlSettingSave = (RelativeLayout) view.findViewById(R.id.rl_save);
            RelativeLayout rlSettingBright = (RelativeLayout) view.findViewById(R.id.rl_light);
            RelativeLayout rlSettingVoice = (RelativeLayout) view.findViewById(R.id.rl_voice);
            RelativeLayout rlSettingTheme = (RelativeLayout) view.findViewById(R.id.rl_theme);
            RelativeLayout rlSettingAbout = (RelativeLayout) view.findViewById(R.id.rl_about);

            TextView tvSettingwifi = (TextView) view.findViewById(R.id.tv_setting_wifi);
            TextView tvSettingSave = (TextView) view.findViewById(R.id.tv_setting_save);
            TextView tvSettingBright = (TextView) view.findViewById(R.id.tv_setting_bright);
            TextView tvSettingVoice = (TextView) view.findViewById(R.id.tv_setting_voice);
            TextView tvSettingTheme = (TextView) view.findViewById(R.id.tv_setting_theme);
            TextView tvSettingAbout = (TextView) view.findViewById(R.id.tv_setting_about);

            if (SimpleData.isChinese) {
                tvSettingwifi.setText("AP配网");
                tvSettingSave.setText(view.getResources().getString(R.string.text_save_cn));
                tvSettingBright.setText(view.getResources().getString(R.string.text_bright_cn));
                tvSettingVoice.setText(view.getResources().getString(R.string.text_voice_cn));
                tvSettingTheme.setText(view.getResources().getString(R.string.text_theme_cn));
                tvSettingAbout.setText(view.getResources().getString(R.string.text_about_cn));
            } else {
                tvSettingwifi.setText("SMART LINK");
                tvSettingSave.setText(view.getResources().getString(R.string.text_save_en));
                tvSettingBright.setText(view.getResources().getString(R.string.text_bright_en));
                tvSettingVoice.setText(view.getResources().getString(R.string.text_voice_en));
                tvSettingTheme.setText(view.getResources().getString(R.string.text_theme_en));
                tvSettingAbout.setText(view.getResources().getString(R.string.text_about_en));
            }


            // If no listener is set yet, the rows are shown without click handlers; handlers are
            // attached only on a later instantiation after setSettingClickListener.
            if (settingClickListener != null) {
                // Row indexes do not follow layout order: Wi-Fi sends 1, save 2, brightness 0,
                // voice 3, theme 4 and about 5, and SettingActivity's switch relies on these exact
                // numbers.
                rlSettingWifi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settingClickListener.onSettingClick(1);
                    }
                });

                rlSettingSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settingClickListener.onSettingClick(2);
                    }
                });

                rlSettingBright.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settingClickListener.onSettingClick(0);
                    }
                });

                rlSettingVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settingClickListener.onSettingClick(3);
                    }
                });

                rlSettingTheme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settingClickListener.onSettingClick(4);
                    }
                });

                rlSettingAbout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settingClickListener.onSettingClick(5);
                    }
                });
            }
        }

        // The same View instance is added on each instantiation, so it must first have been
        // removed by destroyItem, because adding a view that still has a parent throws.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view from the container but keeps it in the list for reuse.
        container.removeView((View) object);
    }

    /**
     * Row handlers read this field at click time, so replacing the listener also redirects rows
     * that were wired earlier.
     */
    private OnSettingClickListener settingClickListener;

    public void setSettingClickListener(OnSettingClickListener listener) {
        this.settingClickListener = listener;
    }

    public interface OnSettingClickListener {
        void onSettingClick(int index);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison
        // matches a page to its view.
        return view == object;
    }
}
