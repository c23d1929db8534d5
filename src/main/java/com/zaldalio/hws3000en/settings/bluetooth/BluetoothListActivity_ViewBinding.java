/*
 * Wires a BluetoothListActivity to the views of an already inflated layout. The constructor looks
 * up each required view, stores it in the matching target field, and routes clicks on the search
 * button and the back icon to target.onClick. unbind must come later and only once, since it
 * clears the fields and listeners and then drops the target.
 */
package com.zaldalio.hws3000en.settings.bluetooth;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalio.hws3000en.R;

public class BluetoothListActivity_ViewBinding<T extends BluetoothListActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clickable search button so unbind can remove its listener; the back icon's view is
   * held the same way in the next field.
   */
  private View view2131165242;

  private View view2131165297;

  public BluetoothListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming mBtnSearch and onClick if the layout has no btn_search view,
    // so the layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
    target.mBtnSearch = Utils.castView(view, R.id.btn_search, "field 'mBtnSearch'", Button.class);
    view2131165242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLvDevices = Utils.findRequiredViewAsType(source, R.id.lv_devices, "field 'mLvDevices'", ListView.class);
    target.mPrb = Utils.findRequiredViewAsType(source, R.id.prb, "field 'mPrb'", ProgressBar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131165297 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mBtnSearch = null;
    target.mLvDevices = null;
    target.mPrb = null;
    target.mTvTitle = null;
    target.mIvBack = null;

    view2131165242.setOnClickListener(null);
    view2131165242 = null;
    view2131165297.setOnClickListener(null);
    view2131165297 = null;

    this.target = null;
  }
}
