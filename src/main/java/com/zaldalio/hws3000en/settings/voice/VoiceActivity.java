/*
 * A settings screen for two alarm switches and a volume level, each read from and written back to
 * AlarmPreference. onCreate themes and binds the layout, fills the labels in Chinese or English,
 * sets the toggles and the bar from stored values, then attaches listeners. Each toggle stores its
 * new state at once. The bar updates the displayed number on every move and stores the value only
 * when the thumb is released.
 */
package com.zaldalio.hws3000en.settings.voice;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.model.AlarmPreference;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;

public class VoiceActivity extends AppCompatActivity {
    TextView mTvOpenVoice;
    ToggleButton mTogSettingVoice;
    TextView mTvChangeColor;
    ToggleButton mTogSettingChangeColor;
    SeekBar mSeekBarVolume;
    TextView mTvSetVolumeSize;
    TextView mTvVoiceSize;
    TextView mTvTitle;
    LinearLayout mActivityVoice;

    /**
     * Holds the last progress value seen by the bar listener.
     */
    private int value_progress;
    ImageView mIvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 控制主题
        int theme = ThemePreference.getTheme() ?
                R.style.AppTheme : R.style.AppThemeNight;
        setTheme(theme);
        setContentView(R.layout.activity_voice);
        ButterKnife.bind(this);


        if (SimpleData.isChinese) {
            mTvOpenVoice.setText(getString(R.string.text_open_voice_cn));
            mTvChangeColor.setText(getString(R.string.text_img_change_cn));
            mTvSetVolumeSize.setText(getString(R.string.text_volume_size_cn));
            mTvTitle.setText(getResources().getString(R.string.text_voice_cn));

        } else {
            mTvOpenVoice.setText(getString(R.string.text_open_voice_en));
            mTvChangeColor.setText(getString(R.string.text_img_change_en));
            mTvSetVolumeSize.setText(getString(R.string.text_volume_size_en));
            mTvTitle.setText(getResources().getString(R.string.text_voice_en));
        }

        // The initial states are set before the listeners are attached, so these setChecked calls
        // do not write the same values back to AlarmPreference.
        mTogSettingVoice.setChecked(AlarmPreference.getVoiceOrder());
        mTogSettingChangeColor.setChecked(AlarmPreference.getImgChangeOrder());

        mTogSettingVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AlarmPreference.setVoiceOrder(b);
            }
        });
        mTogSettingChangeColor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AlarmPreference.setImgChangeOrder(b);
            }
        });

        // No listener is attached yet, so onProgressChanged does not fire here; that is why the
        // number label is filled separately from the same stored value.
        mSeekBarVolume.setProgress(AlarmPreference.getVolume());
        // "" + int turns the volume into text, so 7 becomes "7". Passing the bare int to setText
        // would be read as a string resource id.
        mTvVoiceSize.setText("" + AlarmPreference.getVolume());
        //设置控件滑动进度监听
        mSeekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                value_progress = progress;
                mTvVoiceSize.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Writes the bar's position, also when the thumb was released without moving.
                AlarmPreference.setVolume(seekBar.getProgress());
            }
        });
    }

    /**
     * Called by the binding's back-icon listener; it closes this screen.
     */
    public void onClick() {
        finish();
    }
}
