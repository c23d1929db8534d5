/*
 * Connects TimeActivity's view fields to views in the given layout and routes back-icon clicks to
 * the activity's onClick. The constructor looks up each id as required, so it throws if a view is
 * absent or of the wrong type. unbind reverses this by clearing the fields and the listener, and
 * it can succeed only once.
 */
package com.zaldalio.hws3000en.settings.time;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalio.hws3000en.R;

public class TimeActivity_ViewBinding<T extends TimeActivity> implements Unbinder {
  protected T target;

  private View backView;

  public TimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTextTime = Utils.findRequiredViewAsType(source, R.id.tv_text_time, "field 'mTvTextTime'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The back icon is fetched as a plain View so the same reference can be cast into mIvBack,
    // kept in backView and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops repeat taps that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mActivityTime = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'mActivityTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTextTime = null;
    target.mTvTime = null;
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mActivityTime = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
