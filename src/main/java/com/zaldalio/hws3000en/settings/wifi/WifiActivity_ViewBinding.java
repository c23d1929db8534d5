/*
 * Binds WifiActivity's title, back icon and root layout by id and forwards back-icon clicks to the
 * activity's onClick. Lookups fail fast when an id is missing or the view type differs. unbind
 * nulls the three fields, removes the listener and clears target, so a second call throws.
 */
package com.zaldalio.hws3000en.settings.wifi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalio.hws3000en.R;

public class WifiActivity_ViewBinding<T extends WifiActivity> implements Unbinder {
  protected T target;

  private View backView;

  public WifiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The back view is looked up once and reused for the cast field, for backView and for the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mActivityWifi = Utils.findRequiredViewAsType(source, R.id.activity_wifi, "field 'mActivityWifi'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a repeated unbind, since the first call nulls target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvBack = null;
    target.mActivityWifi = null;

    // backView is needed here because the fields above have already been cleared, and it lets
    // unbind detach the listener that captures target.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
