/*
 * Looks up the title, back icon and root layout of ContactUsActivity in source and stores them in
 * its fields, and routes taps on the back icon to onClick. unbind undoes this once: it nulls the
 * fields, removes the listener and clears target.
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
 * Binds the three views of ContactUsActivity and its back click.
 */
public class ContactUsActivity_ViewBinding<T extends ContactUsActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  public ContactUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // viewBack keeps the back icon even after the field mIvBack is nulled, so unbind can still
    // reach it and remove the listener.
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mActivityContactUs = Utils.findRequiredViewAsType(source, R.id.activity_contact_us, "field 'mActivityContactUs'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mActivityContactUs = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    // target is cleared last, and its null is what the check at the top of unbind reads on a
    // repeated call.
    this.target = null;
  }
}
