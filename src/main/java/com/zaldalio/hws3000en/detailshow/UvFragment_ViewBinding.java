/*
 * Binds UvFragment's view fields to the views of its inflated layout and routes clicks on four of
 * them to the fragment's onClick. The constructor looks up each id in the source view, casts it to
 * the field's type, and keeps the four clickable views so that unbind can detach their listeners.
 * unbind clears all fields and listeners, and because it nulls target at the end, a second call
 * throws.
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

/**
 * The type parameter lets one binding serve UvFragment and its subclasses, since target is used
 * only through UvFragment's fields and onClick.
 */
public class UvFragment_ViewBinding<T extends UvFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener attached in the constructor; the same holds for
   * the three fields below.
   */
  private View rlTopLimitView;

  private View rlDownLimitView;

  private View tvPeriodView;

  private View tvResetView;

  public UvFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field from the description string, so every id here must exist in the layout the
    // fragment inflates.
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTvTopLimit = Utils.findRequiredViewAsType(source, R.id.tv_top_limit, "field 'mTvTopLimit'", TextView.class);
    // Clickable views are fetched untyped first so that one reference can be both cast into the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_top_limit, "field 'mRlTopLimit' and method 'onClick'");
    target.mRlTopLimit = Utils.castView(view, R.id.rl_top_limit, "field 'mRlTopLimit'", RelativeLayout.class);
    rlTopLimitView = view;
    // Butter Knife's DebouncingOnClickListener drops further clicks until the main thread has
    // handled the current one, then passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDownLimit = Utils.findRequiredViewAsType(source, R.id.tv_down_limit, "field 'mTvDownLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_down_limit, "field 'mRlDownLimit' and method 'onClick'");
    target.mRlDownLimit = Utils.castView(view, R.id.rl_down_limit, "field 'mRlDownLimit'", RelativeLayout.class);
    rlDownLimitView = view;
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
    tvPeriodView = view;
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
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitleUv = Utils.findRequiredViewAsType(source, R.id.tv_title_uv, "field 'mTvTitleUv'", TextView.class);
    target.mTvUpper = Utils.findRequiredViewAsType(source, R.id.tv_upper, "field 'mTvUpper'", TextView.class);
    target.mTvLower = Utils.findRequiredViewAsType(source, R.id.tv_lower, "field 'mTvLower'", TextView.class);
    target.mTvDanwei = Utils.findRequiredViewAsType(source, R.id.tv_danwei, "field 'mTvDanwei'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a double unbind fails at once instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the views from the fragment.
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
    target.mTvTitleUv = null;
    target.mTvUpper = null;
    target.mTvLower = null;
    target.mTvDanwei = null;

    // Listeners are removed too, because each anonymous listener holds the fragment and the views
    // may outlive the binding.
    rlTopLimitView.setOnClickListener(null);
    rlTopLimitView = null;
    rlDownLimitView.setOnClickListener(null);
    rlDownLimitView = null;
    tvPeriodView.setOnClickListener(null);
    tvPeriodView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;

    // Cleared last so that a second call hits the guard above.
    this.target = null;
  }
}
