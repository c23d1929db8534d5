/*
 * Binds the fragment's views by id, and wires four of them so that a tap calls the fragment's
 * onClick. The constructor looks up each view in the inflated layout, casts it to its field type
 * and assigns it into the target. The four clickable views are also kept in fields so that unbind
 * can detach their listeners. unbind clears every field, and a second call throws.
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

public class CdpFragment_ViewBinding<T extends CdpFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it set on this view.
   */
  private View view2131165579;

  private View view2131165585;

  private View view2131165414;

  private View view2131165404;

  @UiThread
  public CdpFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view between lookup, cast and listener setup.
    View view;
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mRlLineChart = Utils.findRequiredViewAsType(source, R.id.rl_line_chart, "field 'mRlLineChart'", RelativeLayout.class);
    target.mTvTimeFrom = Utils.findRequiredViewAsType(source, R.id.tv_time_from, "field 'mTvTimeFrom'", TextView.class);
    target.mTvTimeTo = Utils.findRequiredViewAsType(source, R.id.tv_time_to, "field 'mTvTimeTo'", TextView.class);
    // findRequiredView throws if the id is missing from the layout, so a layout without this view
    // fails at bind time and not on first use.
    view = Utils.findRequiredView(source, R.id.tv_period, "field 'mTvPeriod' and method 'onClick'");
    target.mTvPeriod = Utils.castView(view, R.id.tv_period, "field 'mTvPeriod'", TextView.class);
    view2131165579 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables them, so a
    // double tap yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'mTvMax'", TextView.class);
    target.mTvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'mTvMin'", TextView.class);
    target.mTvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'mTvAvg'", TextView.class);
    // tv_reset forwards to the same onClick as the other three views.
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'onClick'");
    target.mTvReset = Utils.castView(view, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    view2131165585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitleCdp = Utils.findRequiredViewAsType(source, R.id.tv_title_cdp, "field 'mTvTitleCdp'", TextView.class);
    target.mTvUpper = Utils.findRequiredViewAsType(source, R.id.tv_upper, "field 'mTvUpper'", TextView.class);
    target.mTvLower = Utils.findRequiredViewAsType(source, R.id.tv_lower, "field 'mTvLower'", TextView.class);
    target.mTvDanwei = Utils.findRequiredViewAsType(source, R.id.tv_danwei, "field 'mTvDanwei'", TextView.class);
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    target.mTvTopLimit = Utils.findRequiredViewAsType(source, R.id.tv_top_limit, "field 'mTvTopLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_top_limit, "field 'mRlTopLimit' and method 'onClick'");
    target.mRlTopLimit = Utils.castView(view, R.id.rl_top_limit, "field 'mRlTopLimit'", RelativeLayout.class);
    view2131165414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDownLimit = Utils.findRequiredViewAsType(source, R.id.tv_down_limit, "field 'mTvDownLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_down_limit, "field 'mRlDownLimit' and method 'onClick'");
    target.mRlDownLimit = Utils.castView(view, R.id.rl_down_limit, "field 'mRlDownLimit'", RelativeLayout.class);
    view2131165404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvType = null;
    target.mRlLineChart = null;
    target.mTvTimeFrom = null;
    target.mTvTimeTo = null;
    target.mTvPeriod = null;
    target.mTvMax = null;
    target.mTvMin = null;
    target.mTvAvg = null;
    target.mTvReset = null;
    target.mTvTitleCdp = null;
    target.mTvUpper = null;
    target.mTvLower = null;
    target.mTvDanwei = null;
    target.mTvData = null;
    target.mTvTopLimit = null;
    target.mRlTopLimit = null;
    target.mTvDownLimit = null;
    target.mRlDownLimit = null;

    // Removing each listener drops the anonymous listener, which holds the fragment through
    // target.
    view2131165579.setOnClickListener(null);
    view2131165579 = null;
    view2131165585.setOnClickListener(null);
    view2131165585 = null;
    view2131165414.setOnClickListener(null);
    view2131165414 = null;
    view2131165404.setOnClickListener(null);
    view2131165404 = null;

    // Cleared last, so the check at the top catches any repeat call.
    this.target = null;
  }
}
