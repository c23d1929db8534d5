/*
 * Looks up the views of AboutActivity's layout, stores them in its fields, and forwards taps on
 * the back icon and the three link rows to AboutActivity.onClick along with the tapped view. Every
 * lookup is required, so the layout must contain all twelve ids or construction fails. unbind
 * clears the same twelve fields, detaches the four click listeners, and may be called only once.
 */
package com.zaldalio.hws3000en.settings.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalio.hws3000en.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the clickable views so their listeners can still be removed in unbind
   * after the target's own fields are nulled.
   */
  private View view2131165297;

  private View view2131165396;

  private View view2131165397;

  private View view2131165400;

  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // For clickable views the raw view is found first and then cast, so the same instance can both
    // be stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131165297 = view;
    // Passing p0, the tapped view, lets onClick switch on its id; the debouncing base filters
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    // mRlAbout is bound without a listener, so taps on it are not routed to onClick.
    target.mRlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'mRlAbout'", RelativeLayout.class);
    target.mTvAboutHws3000 = Utils.findRequiredViewAsType(source, R.id.tv_about_hws3000, "field 'mTvAboutHws3000'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_about_hws3000, "field 'mRlAboutHws3000' and method 'onClick'");
    target.mRlAboutHws3000 = Utils.castView(view, R.id.rl_about_hws3000, "field 'mRlAboutHws3000'", RelativeLayout.class);
    view2131165396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAboutZaldalio = Utils.findRequiredViewAsType(source, R.id.tv_about_zaldalio, "field 'mTvAboutZaldalio'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_about_zaldalio, "field 'mRlAboutZaldalio' and method 'onClick'");
    target.mRlAboutZaldalio = Utils.castView(view, R.id.rl_about_zaldalio, "field 'mRlAboutZaldalio'", RelativeLayout.class);
    view2131165397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_contact, "field 'mRlContact' and method 'onClick'");
    target.mRlContact = Utils.castView(view, R.id.rl_contact, "field 'mRlContact'", RelativeLayout.class);
    view2131165400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout is bound last and is not used for clicks.
    target.mActivityAbout = Utils.findRequiredViewAsType(source, R.id.activity_about, "field 'mActivityAbout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mIvIcon = null;
    target.mTvVersion = null;
    target.mRlAbout = null;
    target.mTvAboutHws3000 = null;
    target.mRlAboutHws3000 = null;
    target.mTvAboutZaldalio = null;
    target.mRlAboutZaldalio = null;
    target.mTvContact = null;
    target.mRlContact = null;
    target.mActivityAbout = null;

    // The listeners are removed so the views no longer reference the activity through their
    // handlers.
    view2131165297.setOnClickListener(null);
    view2131165297 = null;
    view2131165396.setOnClickListener(null);
    view2131165396 = null;
    view2131165397.setOnClickListener(null);
    view2131165397 = null;
    view2131165400.setOnClickListener(null);
    view2131165400 = null;

    // Clearing target last marks this binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
