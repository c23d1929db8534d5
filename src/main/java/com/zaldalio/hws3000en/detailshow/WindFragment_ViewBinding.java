/*
 * Connects a WindFragment to its inflated layout. The constructor looks up each view by id in
 * source, casts it and stores it in the matching field of target. It also wires the top-limit,
 * down-limit, period and reset views to target.onClick. Those four click views are kept here so
 * unbind can detach their listeners. unbind must follow construction and may run only once;
 * afterwards all of the fragment's bound fields are null.
 */
package com.zaldalio.hws3000en.detailshow;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalio.hws3000en.R;

public class WindFragment_ViewBinding<T extends WindFragment> implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as cleared, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view; the same holds for the three
   * fields below.
   */
  private View topLimitClick;

  private View downLimitClick;

  private View periodClick;

  private View resetClick;

  public WindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent from source or the view has another type. The layout must therefore contain every id
    // bound here.
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTvTopLimit = Utils.findRequiredViewAsType(source, R.id.tv_top_limit, "field 'mTvTopLimit'", TextView.class);
    // The view is looked up once and used both as the field value and as the click source, so the
    // field and the listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.rl_top_limit, "field 'mRlTopLimit' and method 'onClick'");
    target.mRlTopLimit = Utils.castView(view, R.id.rl_top_limit, "field 'mRlTopLimit'", RelativeLayout.class);
    topLimitClick = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so target.onClick sees one call per tap. All four click views forward to the same
    // onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDownLimit = Utils.findRequiredViewAsType(source, R.id.tv_down_limit, "field 'mTvDownLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_down_limit, "field 'mRlDownLimit' and method 'onClick'");
    target.mRlDownLimit = Utils.castView(view, R.id.rl_down_limit, "field 'mRlDownLimit'", RelativeLayout.class);
    downLimitClick = view;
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
    periodClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlBarChart = Utils.findRequiredViewAsType(source, R.id.rl_bar_chart, "field 'mRlBarChart'", RelativeLayout.class);
    target.mTvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'mTvMax'", TextView.class);
    target.mTvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'mTvMin'", TextView.class);
    target.mTvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'mTvAvg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'onClick'");
    target.mTvReset = Utils.castView(view, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    resetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvtitleWind = Utils.findRequiredViewAsType(source, R.id.tvtitle_wind, "field 'mTvtitleWind'", TextView.class);
    target.mTvUpper = Utils.findRequiredViewAsType(source, R.id.tv_upper, "field 'mTvUpper'", TextView.class);
    target.mTvLower = Utils.findRequiredViewAsType(source, R.id.tv_lower, "field 'mTvLower'", TextView.class);
    target.mTvDanwei = Utils.findRequiredViewAsType(source, R.id.tv_danwei, "field 'mTvDanwei'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: this.target is nulled at the end, so the next call throws.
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
    target.mTvtitleWind = null;
    target.mTvUpper = null;
    target.mTvLower = null;
    target.mTvDanwei = null;

    // Removing the listeners drops the anonymous classes' references to target, so the detached
    // views no longer reach the fragment.
    topLimitClick.setOnClickListener(null);
    topLimitClick = null;
    downLimitClick.setOnClickListener(null);
    downLimitClick = null;
    periodClick.setOnClickListener(null);
    periodClick = null;
    resetClick.setOnClickListener(null);
    resetClick = null;

    this.target = null;
  }
}
