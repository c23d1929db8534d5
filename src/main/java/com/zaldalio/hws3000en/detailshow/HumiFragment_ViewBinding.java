/*
 * Wires a HumiFragment's view fields to the views of its inflated layout and routes taps on four
 * of those views to the fragment's onClick. The constructor looks each view up in source by id and
 * stores it straight into the fragment's fields. It also keeps the clickable views in its own
 * fields. unbind reverses this, nulling every fragment field and detaching the listeners, and it
 * can succeed only once per binding.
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

public class HumiFragment_ViewBinding<T extends HumiFragment> implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the rl_top_limit view.
   */
  private View view2131165414;

  /**
   * Kept only so unbind can remove the click listener from the rl_down_limit view.
   */
  private View view2131165404;

  /**
   * Kept only so unbind can remove the click listener from the tv_period view.
   */
  private View view2131165579;

  /**
   * Kept only so unbind can remove the click listener from the tv_reset view.
   */
  private View view2131165585;

  /**
   * Every lookup here is required: Butter Knife's Utils throws if an id is absent from source or
   * the view has another type, so fragment_humi must hold all eighteen views.
   */
  public HumiFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTvTopLimit = Utils.findRequiredViewAsType(source, R.id.tv_top_limit, "field 'mTvTopLimit'", TextView.class);
    // A view that is both a field and a click target is fetched once as a plain View and then
    // cast. The same instance therefore gets the listener and is the one kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_top_limit, "field 'mRlTopLimit' and method 'onClick'");
    target.mRlTopLimit = Utils.castView(view, R.id.rl_top_limit, "field 'mRlTopLimit'", RelativeLayout.class);
    view2131165414 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, then passes the view to HumiFragment.onClick, which switches on the view's id.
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
    target.mTvTimeFrom = Utils.findRequiredViewAsType(source, R.id.tv_time_from, "field 'mTvTimeFrom'", TextView.class);
    target.mTvTimeTo = Utils.findRequiredViewAsType(source, R.id.tv_time_to, "field 'mTvTimeTo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_period, "field 'mTvPeriod' and method 'onClick'");
    target.mTvPeriod = Utils.castView(view, R.id.tv_period, "field 'mTvPeriod'", TextView.class);
    view2131165579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlLineChart = Utils.findRequiredViewAsType(source, R.id.rl_line_chart, "field 'mRlLineChart'", RelativeLayout.class);
    target.mTvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'mTvMax'", TextView.class);
    target.mTvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'mTvMin'", TextView.class);
    target.mTvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'mTvAvg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'onClick'");
    target.mTvReset = Utils.castView(view, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    view2131165585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitleHumi = Utils.findRequiredViewAsType(source, R.id.tv_title_humi, "field 'mTvTitleHumi'", TextView.class);
    target.mTvUpper = Utils.findRequiredViewAsType(source, R.id.tv_upper, "field 'mTvUpper'", TextView.class);
    target.mTvLower = Utils.findRequiredViewAsType(source, R.id.tv_lower, "field 'mTvLower'", TextView.class);
    target.mTvDanwei = Utils.findRequiredViewAsType(source, R.id.tv_danwei, "field 'mTvDanwei'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of writing to a fragment that is no longer tracked.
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
    target.mRlLineChart = null;
    target.mTvMax = null;
    target.mTvMin = null;
    target.mTvAvg = null;
    target.mTvReset = null;
    target.mTvTitleHumi = null;
    target.mTvUpper = null;
    target.mTvLower = null;
    target.mTvDanwei = null;

    // Listeners are detached through the kept views because the fragment's fields were already
    // nulled above; this also drops each listener's hold on target.
    view2131165414.setOnClickListener(null);
    view2131165414 = null;
    view2131165404.setOnClickListener(null);
    view2131165404 = null;
    view2131165579.setOnClickListener(null);
    view2131165579 = null;
    view2131165585.setOnClickListener(null);
    view2131165585 = null;

    // Clearing target last arms the check at the top of unbind.
    this.target = null;
  }
}
