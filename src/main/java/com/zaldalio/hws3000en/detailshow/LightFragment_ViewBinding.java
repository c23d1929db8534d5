/*
 * Connects LightFragment's view fields to the views in its inflated layout and routes clicks on
 * the two limit boxes, the period box and the reset box to LightFragment.onClick. The constructor
 * looks up each id in the source view, casts the view to the field's type and assigns it to the
 * target. unbind reverses this by clearing every field and detaching the listeners. The four
 * clickable views are also kept here, so their listeners can still be removed after the target's
 * fields are cleared.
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

public class LightFragment_ViewBinding<T extends LightFragment> implements Unbinder {
  protected T target;

  /**
   * The four clickable views, held only so that unbind can remove their listeners.
   */
  private View view2131165414;

  private View view2131165404;

  private View view2131165579;

  private View view2131165585;

  /**
   * findRequiredView throws IllegalStateException naming the field when an id is not found in
   * source. A layout missing any of these views therefore fails here rather than later with a null
   * field.
   */
  public LightFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTvTopLimit = Utils.findRequiredViewAsType(source, R.id.tv_top_limit, "field 'mTvTopLimit'", TextView.class);
    // Fetched first as a plain View, so that one reference serves both the cast into mRlTopLimit
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.rl_top_limit, "field 'mRlTopLimit' and method 'onClick'");
    target.mRlTopLimit = Utils.castView(view, R.id.rl_top_limit, "field 'mRlTopLimit'", RelativeLayout.class);
    view2131165414 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvDownLimit = Utils.findRequiredViewAsType(source, R.id.tv_down_limit, "field 'mTvDownLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_down_limit, "field 'mRlDownLimit' and method 'onClick'");
    target.mRlDownLimit = Utils.castView(view, R.id.rl_down_limit, "field 'mRlDownLimit'", RelativeLayout.class);
    view2131165404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvTimeFrom = Utils.findRequiredViewAsType(source, R.id.tv_time_from, "field 'mTvTimeFrom'", TextView.class);
    target.mTvTimeTo = Utils.findRequiredViewAsType(source, R.id.tv_time_to, "field 'mTvTimeTo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_period, "field 'mTvPeriod' and method 'onClick'");
    target.mTvPeriod = Utils.castView(view, R.id.tv_period, "field 'mTvPeriod'", TextView.class);
    view2131165579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRlBarChart = Utils.findRequiredViewAsType(source, R.id.rl_bar_chart, "field 'mRlBarChart'", RelativeLayout.class);
    target.mTvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'mTvMax'", TextView.class);
    target.mTvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'mTvMin'", TextView.class);
    target.mTvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'mTvAvg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'onClick'");
    target.mTvReset = Utils.castView(view, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    view2131165585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'mTvTitleLight'", TextView.class);
    target.mTvUpper = Utils.findRequiredViewAsType(source, R.id.tv_upper, "field 'mTvUpper'", TextView.class);
    target.mTvLower = Utils.findRequiredViewAsType(source, R.id.tv_lower, "field 'mTvLower'", TextView.class);
    target.mTvDanwei = Utils.findRequiredViewAsType(source, R.id.tv_danwei, "field 'mTvDanwei'", TextView.class);
  }

  /**
   * Can succeed only once, because a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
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
    target.mTvTitleLight = null;
    target.mTvUpper = null;
    target.mTvLower = null;
    target.mTvDanwei = null;

    // Removing the listeners stops these views from keeping the fragment reachable through them
    // after unbinding.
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
