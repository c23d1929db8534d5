/*
 * Looks up the views of SettingActivity's layout, stores them in its fields, and routes taps on
 * the back icon to SettingActivity.onClick. The constructor does all lookups once. unbind reverses
 * them and may be called only once.
 */
package com.zaldalio.hws3000en.settings;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalio.hws3000en.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back view on its own so that unbind can still detach its listener after mIvBack has
   * been cleared.
   */
  private View view2131165297;

  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This lookup is required: the text names the field and method in the error raised when the
    // layout lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131165297 = view;
    // The debouncing listener filters rapid repeat taps before the activity's onClick finishes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
    target.mActivitySetting = Utils.findRequiredViewAsType(source, R.id.activity_setting, "field 'mActivitySetting'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvBack = null;
    target.mViewpager = null;
    target.mTvSetting = null;
    target.mActivitySetting = null;

    view2131165297.setOnClickListener(null);
    view2131165297 = null;

    this.target = null;
  }
}
