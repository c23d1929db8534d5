/*
 * Binds VoiceActivity's ten view fields to ids in its layout and sends back-icon clicks to
 * onClick. Each lookup in the constructor is required and type-checked, so a missing id or a view
 * of another class fails at once with a message naming the field. unbind nulls every bound field,
 * detaches the back listener and clears target, after which a repeat call throws.
 */
package com.zaldalio.hws3000en.settings.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalio.hws3000en.R;

public class VoiceActivity_ViewBinding<T extends VoiceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View backView;

  /**
   * target is final because the anonymous listener captures it. That listener would keep calling
   * onClick on this activity after this.target is cleared, so unbind also removes the listener.
   */
  public VoiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvOpenVoice = Utils.findRequiredViewAsType(source, R.id.tv_open_voice, "field 'mTvOpenVoice'", TextView.class);
    target.mTogSettingVoice = Utils.findRequiredViewAsType(source, R.id.tog_setting_voice, "field 'mTogSettingVoice'", ToggleButton.class);
    target.mTvChangeColor = Utils.findRequiredViewAsType(source, R.id.tv_change_color, "field 'mTvChangeColor'", TextView.class);
    target.mTogSettingChangeColor = Utils.findRequiredViewAsType(source, R.id.tog_setting_change_color, "field 'mTogSettingChangeColor'", ToggleButton.class);
    target.mSeekBarVolume = Utils.findRequiredViewAsType(source, R.id.SeekBar_volume, "field 'mSeekBarVolume'", SeekBar.class);
    target.mTvSetVolumeSize = Utils.findRequiredViewAsType(source, R.id.tv_setVolumeSize, "field 'mTvSetVolumeSize'", TextView.class);
    target.mTvVoiceSize = Utils.findRequiredViewAsType(source, R.id.tv_voice_size, "field 'mTvVoiceSize'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The back icon is fetched as a View first because it is needed both as the host of the
    // listener and, after castView, as the ImageView field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mActivityVoice = Utils.findRequiredViewAsType(source, R.id.activity_voice, "field 'mActivityVoice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvOpenVoice = null;
    target.mTogSettingVoice = null;
    target.mTvChangeColor = null;
    target.mTogSettingChangeColor = null;
    target.mSeekBarVolume = null;
    target.mTvSetVolumeSize = null;
    target.mTvVoiceSize = null;
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mActivityVoice = null;

    // Removing the listener releases the captured target reference held by the anonymous class.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
