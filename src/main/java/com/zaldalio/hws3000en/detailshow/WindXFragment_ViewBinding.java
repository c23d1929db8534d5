/*
 * Wires WindXFragment's fields to the views found under a source view and sends clicks on four of
 * those views to target.onClick. The constructor finds and stores each view, and unbind later
 * clears the fields and the listeners. The stored View fields exist so unbind can still reach the
 * clickable views after it has nulled the target's fields.
 */
package com.zaldalio.hws3000en.detailshow;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalio.hws3000en.R;

/**
 * Butter Knife binding for WindXFragment. tv_reset is bound but, having no @OnClick, gets no
 * listener.
 */
public class WindXFragment_ViewBinding<T extends WindXFragment> implements Unbinder {
  protected T target;
  /**
   * Kept apart from the target's fields so unbind can remove the listeners even after those fields
   * are set to null.
   */
  private View view_tv_top_limit;
  private View view_rl_top_limit;
  private View view_rl_down_limit;
  private View view_tv_period;

  @UiThread
  public WindXFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused holder: each clickable view is looked up once as a plain View, then cast for its
    // field and kept for its listener.
    View view;
    // Butter Knife throws IllegalStateException when the id is missing from source or the view has
    // another type, so the layout must contain every id bound here.
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_top_limit, "field 'mTvTopLimit' and method 'onClick'");
    target.mTvTopLimit = Utils.castView(view, R.id.tv_top_limit, "field 'mTvTopLimit'", TextView.class);
    view_tv_top_limit = view;
    // Debounced: a second click that arrives before the re-enable posted by the first has run is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share target.onClick, which has to tell them apart by the id of
        // p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_limit, "field 'mRlTopLimit' and method 'onClick'");
    target.mRlTopLimit = Utils.castView(view, R.id.rl_top_limit, "field 'mRlTopLimit'", RelativeLayout.class);
    view_rl_top_limit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the surrounding rl_down_limit gets a listener here, whereas for the top limit both
    // tv_top_limit and rl_top_limit are clickable.
    target.mTvDownLimit = Utils.findRequiredViewAsType(source, R.id.tv_down_limit, "field 'mTvDownLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_down_limit, "field 'mRlDownLimit' and method 'onClick'");
    target.mRlDownLimit = Utils.castView(view, R.id.rl_down_limit, "field 'mRlDownLimit'", RelativeLayout.class);
    view_rl_down_limit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTimeFrom = Utils.findRequiredViewAsType(source, R.id.tv_time_from, "field 'mTvTimeFrom'", TextView.class);
    target.mTvTimeTo = Utils.findRequiredViewAsType(source, R.id.tv_time_to, "field 'mTvTimeTo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_period, "field 'mTvPeriod' and method 'onClick'");
    target.mTvPeriod = Utils.castView(view, R.id.tv_period, "field 'mTvPeriod'", TextView.class);
    view_tv_period = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlRoaseChart = Utils.findRequiredViewAsType(source, R.id.rl_roase_chart, "field 'mRlRoaseChart'", RelativeLayout.class);
    target.mTvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    target.mTvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'mTvMax'", TextView.class);
    target.mTvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'mTvMin'", TextView.class);
    target.mTvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'mTvAvg'", TextView.class);
    target.mTvUpper = Utils.findRequiredViewAsType(source, R.id.tv_upper, "field 'mTvUpper'", TextView.class);
    target.mTvLower = Utils.findRequiredViewAsType(source, R.id.tv_lower, "field 'mTvLower'", TextView.class);
    target.mTvDanwei = Utils.findRequiredViewAsType(source, R.id.tv_danwei, "field 'mTvDanwei'", TextView.class);
    target.mTvTitleWindx = Utils.findRequiredViewAsType(source, R.id.tv_title_windx, "field 'mTvTitleWindx'", TextView.class);
    target.mTextView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mTextView2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws and unbind must run once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment holds no bound view, and any later use of these fields throws
    // NullPointerException.
    target.mTvData = null;
    target.mIvType = null;
    target.mTvTopLimit = null;
    target.mRlTopLimit = null;
    target.mTvDownLimit = null;
    target.mRlDownLimit = null;
    target.mTvTimeFrom = null;
    target.mTvTimeTo = null;
    target.mTvPeriod = null;
    target.mRlRoaseChart = null;
    target.mTvReset = null;
    target.mTvMax = null;
    target.mTvMin = null;
    target.mTvAvg = null;
    target.mTvUpper = null;
    target.mTvLower = null;
    target.mTvDanwei = null;
    target.mTvTitleWindx = null;
    target.mTextView2 = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, which refer to
    // target.
    view_tv_top_limit.setOnClickListener(null);
    view_tv_top_limit = null;
    view_rl_top_limit.setOnClickListener(null);
    view_rl_top_limit = null;
    view_rl_down_limit.setOnClickListener(null);
    view_rl_down_limit = null;
    view_tv_period.setOnClickListener(null);
    view_tv_period = null;

    this.target = null;
  }
}
