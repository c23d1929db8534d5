/*
 * Connects a RainFragment to its inflated layout. The constructor looks up each view by id and
 * assigns it to the fragment's matching field. It also routes the four clickable views to the
 * fragment's onClick through debouncing listeners. unbind reverses all of this and can run only
 * once per instance.
 */
package com.zaldalio.hws3000en.detailshow;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalio.hws3000en.R;

public class RainFragment_ViewBinding<T extends RainFragment> implements Unbinder {
  /**
   * Held until unbind; setting it to null at the end makes a second unbind fail the check.
   */
  protected T target;

  /**
   * The four clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131165414;

  private View view2131165404;

  private View view2131165579;

  private View view2131165585;

  public RainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTvTopLimit = Utils.findRequiredViewAsType(source, R.id.tv_top_limit, "field 'mTvTopLimit'", TextView.class);
    // The view is found as a plain View first, so one reference serves both the typed field and
    // the click listener.
    view2131165414 = Utils.findRequiredView(source, R.id.rl_top_limit, "field 'mRlTopLimit' and method 'onClick'");
    target.mRlTopLimit = Utils.castView(view2131165414, R.id.rl_top_limit, "field 'mRlTopLimit'", RelativeLayout.class);
    // DebouncingOnClickListener drops a click that follows right after another, so a quick double
    // tap on a limit opens only one keypad.
    view2131165414.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener passes the clicked view through, and onClick chooses its action from the
        // view's id.
        target.onClick(clicked);
      }
    });
    target.mTvDownLimit = Utils.findRequiredViewAsType(source, R.id.tv_down_limit, "field 'mTvDownLimit'", TextView.class);
    view2131165404 = Utils.findRequiredView(source, R.id.rl_down_limit, "field 'mRlDownLimit' and method 'onClick'");
    target.mRlDownLimit = Utils.castView(view2131165404, R.id.rl_down_limit, "field 'mRlDownLimit'", RelativeLayout.class);
    view2131165404.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvTimeFrom = Utils.findRequiredViewAsType(source, R.id.tv_time_from, "field 'mTvTimeFrom'", TextView.class);
    target.mTvTimeTo = Utils.findRequiredViewAsType(source, R.id.tv_time_to, "field 'mTvTimeTo'", TextView.class);
    view2131165579 = Utils.findRequiredView(source, R.id.tv_period, "field 'mTvPeriod' and method 'onClick'");
    target.mTvPeriod = Utils.castView(view2131165579, R.id.tv_period, "field 'mTvPeriod'", TextView.class);
    view2131165579.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRlBarChart = Utils.findRequiredViewAsType(source, R.id.rl_bar_chart, "field 'mRlBarChart'", RelativeLayout.class);
    target.mTvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'mTvMax'", TextView.class);
    target.mTvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'mTvMin'", TextView.class);
    target.mTvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'mTvAvg'", TextView.class);
    view2131165585 = Utils.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'onClick'");
    target.mTvReset = Utils.castView(view2131165585, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    view2131165585.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvTitleRain = Utils.findRequiredViewAsType(source, R.id.tv_title_rain, "field 'mTvTitleRain'", TextView.class);
    target.mTvUpper = Utils.findRequiredViewAsType(source, R.id.tv_upper, "field 'mTvUpper'", TextView.class);
    target.mTvLower = Utils.findRequiredViewAsType(source, R.id.tv_lower, "field 'mTvLower'", TextView.class);
    target.mTvDanwei = Utils.findRequiredViewAsType(source, R.id.tv_danwei, "field 'mTvDanwei'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvData = null;
    target.mIvType = null;
    target.mTvTopLimit = null;
    target.mRlTopLimit = null;
    target.mTvDownLimit = null;
    target.mRlDownLimit = null;
    target.mTvTimeFrom = null;
    target.mTvTimeTo = null;
    target.mTvPeriod = null;
    target.mRlBarChart = null;
    target.mTvMax = null;
    target.mTvMin = null;
    target.mTvAvg = null;
    target.mTvReset = null;
    target.mTvTitleRain = null;
    target.mTvUpper = null;
    target.mTvLower = null;
    target.mTvDanwei = null;

    // Removing the listeners stops the views from calling back into the fragment after unbind.
    view2131165414.setOnClickListener(null);
    view2131165414 = null;
    view2131165404.setOnClickListener(null);
    view2131165404 = null;
    view2131165579.setOnClickListener(null);
    view2131165579 = null;
    view2131165585.setOnClickListener(null);
    view2131165585 = null;

    this.target = null;
  }
}
