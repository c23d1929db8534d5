/*
 * Binds linkAP's annotated views: the constructor looks up each id in the source view, casts it to
 * the field's type, and assigns it to the target. It also makes the back icon call target.onClick
 * through a DebouncingOnClickListener. unbind reverses all of this.
 */
package com.zaldalio.hws3000en.settings.smartAPlink;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalio.hws3000en.R;

public class linkAP_ViewBinding<T extends linkAP> implements Unbinder {
  protected T target;

  private View ivBackView;

  @UiThread
  public linkAP_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that comes right after another, so finish is not
    // triggered repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvSSID = Utils.findRequiredViewAsType(source, R.id.connect_ap_show, "field 'mTvSSID'", TextView.class);
    target.mTvPsw = Utils.findRequiredViewAsType(source, R.id.password_show, "field 'mTvPsw'", TextView.class);
    target.mTvDeviceSSID = Utils.findRequiredViewAsType(source, R.id.device_ssid_show, "field 'mTvDeviceSSID'", TextView.class);
    target.mBtnLink = Utils.findRequiredViewAsType(source, R.id.link_ap, "field 'mBtnLink'", Button.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mTvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws. The first clears every bound field and the back listener, so the
    // binder no longer holds the activity or its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvBack = null;
    target.mTvSSID = null;
    target.mTvPsw = null;
    target.mTvDeviceSSID = null;
    target.mBtnLink = null;
    target.mTvMessage = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
