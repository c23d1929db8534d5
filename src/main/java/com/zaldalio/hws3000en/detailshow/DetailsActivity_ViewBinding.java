/*
 * Connects a DetailsActivity to the views of its layout and routes taps on eleven of them to the
 * activity's onClick, then undoes both on request. The constructor looks up each id under source,
 * casts it and stores it into the matching target field. For the back image and the ten
 * LinearLayout rows it also keeps the view in a private field and attaches a listener that
 * forwards to target.onClick. unbind reverses this by nulling every target field, detaching the
 * eleven listeners and clearing target, so a second unbind throws. Construct once per view tree
 * and unbind once before that tree is dropped.
 */
package com.zaldalio.hws3000en.detailshow;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalio.hws3000en.R;

/**
 * The type parameter lets the binding accept DetailsActivity or a subclass, and it writes directly
 * into that activity's non-private fields.
 */
public class DetailsActivity_ViewBinding<T extends DetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until the end of unbind; unbind treats null here as proof that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Holds the back image so unbind can remove its listener; each of the ten view fields below does
   * the same for one clickable row, in the order the constructor binds them.
   */
  private View view2131165297;

  private View view2131165336;

  private View view2131165326;

  private View view2131165332;

  private View view2131165323;

  private View view2131165341;

  private View view2131165342;

  private View view2131165330;

  private View view2131165338;

  private View view2131165334;

  private View view2131165328;

  /**
   * Every lookup is required: if source lacks a listed id, or the view has another type, the Utils
   * call fails and the quoted field text names the culprit. A layout that drops an id therefore
   * breaks here, not later as a null field.
   */
  public DetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvPagerItemName = Utils.findRequiredViewAsType(source, R.id.tv_pager_item_name, "field 'mTvPagerItemName'", TextView.class);
    // Views that are both fields and click sources are fetched once as a plain View and then cast,
    // so the same reference goes into the target field, the private field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131165297 = view;
    // Every listener here forwards to the single target.onClick, which has to tell the sources
    // apart by the clicked view's id. The debouncing base class filters rapid repeated taps before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Display-only views are assigned with no listener, so unbind only has to null them.
    target.mTvE = Utils.findRequiredViewAsType(source, R.id.tv_E, "field 'mTvE'", TextView.class);
    target.mTvN = Utils.findRequiredViewAsType(source, R.id.tv_N, "field 'mTvN'", TextView.class);
    target.mTvNorth = Utils.findRequiredViewAsType(source, R.id.tv_north, "field 'mTvNorth'", TextView.class);
    target.mTvAlt = Utils.findRequiredViewAsType(source, R.id.tv_alt, "field 'mTvAlt'", TextView.class);
    target.mLlDots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'mLlDots'", LinearLayout.class);
    target.mVpDetail = Utils.findRequiredViewAsType(source, R.id.vp_detail, "field 'mVpDetail'", ViewPager.class);
    target.mActivityDetails = Utils.findRequiredViewAsType(source, R.id.activity_details, "field 'mActivityDetails'", LinearLayout.class);
    // Ten TextViews, one per row; none gets a listener, because taps are handled only on the ll_
    // rows bound below.
    target.mTvtempSelectDot = Utils.findRequiredViewAsType(source, R.id.tv_temp_select_dot, "field 'mTvtempSelectDot'", TextView.class);
    target.mTvheatSelectDot = Utils.findRequiredViewAsType(source, R.id.tv_heat_select_dot, "field 'mTvheatSelectDot'", TextView.class);
    target.mTvpascaSelectDot = Utils.findRequiredViewAsType(source, R.id.tv_pasca_select_dot, "field 'mTvpascaSelectDot'", TextView.class);
    target.mTvcdpSelectDot = Utils.findRequiredViewAsType(source, R.id.tv_cdp_select_dot, "field 'mTvcdpSelectDot'", TextView.class);
    target.mTvwindSelectDot = Utils.findRequiredViewAsType(source, R.id.tv_wind_select_dot, "field 'mTvwindSelectDot'", TextView.class);
    target.mTvwindxSelectDot = Utils.findRequiredViewAsType(source, R.id.tv_windx_select_dot, "field 'mTvwindxSelectDot'", TextView.class);
    target.mTvlightSelectDot = Utils.findRequiredViewAsType(source, R.id.tv_light_select_dot, "field 'mTvlightSelectDot'", TextView.class);
    target.mTvuvSelectDot = Utils.findRequiredViewAsType(source, R.id.tv_uv_select_dot, "field 'mTvuvSelectDot'", TextView.class);
    target.mTvrainSelectDot = Utils.findRequiredViewAsType(source, R.id.tv_rain_select_dot, "field 'mTvrainSelectDot'", TextView.class);
    target.mTvhumiSelectDot = Utils.findRequiredViewAsType(source, R.id.tv_humi_select_dot, "field 'mTvhumiSelectDot'", TextView.class);
    // Each row repeats the same steps: find, cast into the target field, remember in its private
    // view field, and attach the forwarding listener. A new row needs all four steps plus the two
    // matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.ll_temp_select_dot, "field 'mLltemp' and method 'onClick'");
    target.mLltemp = Utils.castView(view, R.id.ll_temp_select_dot, "field 'mLltemp'", LinearLayout.class);
    view2131165336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_heat_select_dot, "field 'mLlheat' and method 'onClick'");
    target.mLlheat = Utils.castView(view, R.id.ll_heat_select_dot, "field 'mLlheat'", LinearLayout.class);
    view2131165326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pasca_select_dot, "field 'mLlpasca' and method 'onClick'");
    target.mLlpasca = Utils.castView(view, R.id.ll_pasca_select_dot, "field 'mLlpasca'", LinearLayout.class);
    view2131165332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cdp_select_dot, "field 'mLlcdp' and method 'onClick'");
    target.mLlcdp = Utils.castView(view, R.id.ll_cdp_select_dot, "field 'mLlcdp'", LinearLayout.class);
    view2131165323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wind_select_dot, "field 'mLlwind' and method 'onClick'");
    target.mLlwind = Utils.castView(view, R.id.ll_wind_select_dot, "field 'mLlwind'", LinearLayout.class);
    view2131165341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_windx_select_dot, "field 'mLlwindx' and method 'onClick'");
    target.mLlwindx = Utils.castView(view, R.id.ll_windx_select_dot, "field 'mLlwindx'", LinearLayout.class);
    view2131165342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_light_select_dot, "field 'mLllight' and method 'onClick'");
    target.mLllight = Utils.castView(view, R.id.ll_light_select_dot, "field 'mLllight'", LinearLayout.class);
    view2131165330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_uv_select_dot, "field 'mLluv' and method 'onClick'");
    target.mLluv = Utils.castView(view, R.id.ll_uv_select_dot, "field 'mLluv'", LinearLayout.class);
    view2131165338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rain_select_dot, "field 'mLlrain' and method 'onClick'");
    target.mLlrain = Utils.castView(view, R.id.ll_rain_select_dot, "field 'mLlrain'", LinearLayout.class);
    view2131165334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Last clickable row; like the other ten, its private field must also be cleared in unbind.
    view = Utils.findRequiredView(source, R.id.ll_humi_select_dot, "field 'mLlhumi' and method 'onClick'");
    target.mLlhumi = Utils.castView(view, R.id.ll_humi_select_dot, "field 'mLlhumi'", LinearLayout.class);
    view2131165328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears every reference taken in the constructor; after it returns this object is spent and the
   * activity's view fields are all null.
   */
  @Override
  public void unbind() {
    // Copied into a local so the null check and the clears below act on one reference.
    T target = this.target;
    // target is set to null at the end, so calling unbind again throws here instead of failing on
    // a null field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity stop holding the old view tree; any later use of these
    // fields in the activity sees null.
    target.mTvPagerItemName = null;
    target.mIvBack = null;
    target.mTvE = null;
    target.mTvN = null;
    target.mTvNorth = null;
    target.mTvAlt = null;
    target.mLlDots = null;
    target.mVpDetail = null;
    target.mActivityDetails = null;
    target.mTvtempSelectDot = null;
    target.mTvheatSelectDot = null;
    target.mTvpascaSelectDot = null;
    target.mTvcdpSelectDot = null;
    target.mTvwindSelectDot = null;
    target.mTvwindxSelectDot = null;
    target.mTvlightSelectDot = null;
    target.mTvuvSelectDot = null;
    target.mTvrainSelectDot = null;
    target.mTvhumiSelectDot = null;
    target.mLltemp = null;
    target.mLlheat = null;
    target.mLlpasca = null;
    target.mLlcdp = null;
    target.mLlwind = null;
    target.mLlwindx = null;
    target.mLllight = null;
    target.mLluv = null;
    target.mLlrain = null;
    target.mLlhumi = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable; the private field is then dropped too.
    view2131165297.setOnClickListener(null);
    view2131165297 = null;
    view2131165336.setOnClickListener(null);
    view2131165336 = null;
    view2131165326.setOnClickListener(null);
    view2131165326 = null;
    view2131165332.setOnClickListener(null);
    view2131165332 = null;
    view2131165323.setOnClickListener(null);
    view2131165323 = null;
    view2131165341.setOnClickListener(null);
    view2131165341 = null;
    view2131165342.setOnClickListener(null);
    view2131165342 = null;
    view2131165330.setOnClickListener(null);
    view2131165330 = null;
    view2131165338.setOnClickListener(null);
    view2131165338 = null;
    view2131165334.setOnClickListener(null);
    view2131165334 = null;
    view2131165328.setOnClickListener(null);
    view2131165328 = null;

    this.target = null;
  }
}
