/*
 * Binds four fields of AboutZaldalioActivity to views under source when built, throwing if any
 * required id is missing, and makes the back icon call target.onClick. unbind nulls those fields
 * and removes the listener, and throws if it runs a second time.
 */
package com.zaldalio.hws3000en.settings.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalio.hws3000en.R;

/**
 * Binds four views of AboutZaldalioActivity and its back click.
 */
public class AboutZaldalioActivity_ViewBinding<T extends AboutZaldalioActivity> implements Unbinder {
  protected T target;

  private View view2131165297;

  public AboutZaldalioActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // Kept so that unbind can still remove the listener after the target's field has been set to
    // null.
    view2131165297 = view;
    // ButterKnife's debounced click drops a second tap that comes before the main looper has run
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'mTvAbout'", TextView.class);
    target.mActivityAboutZaldalio = Utils.findRequiredViewAsType(source, R.id.activity_about_zaldalio, "field 'mActivityAboutZaldalio'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mTvAbout = null;
    target.mActivityAboutZaldalio = null;

    view2131165297.setOnClickListener(null);
    view2131165297 = null;

    this.target = null;
  }
}
