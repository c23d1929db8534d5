/*
 * Binds the DeviceInfo activity to its inflated layout. The constructor fills eleven view fields
 * and attaches a click listener to six of them, all forwarding to DeviceInfo.onClick, and unbind
 * undoes this. Every lookup is required, so the layout must contain each id or construction fails.
 * The six private View fields exist only so unbind can detach the listeners it set.
 */
package com.zaldalio.hws3000en.settings.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalio.hws3000en.R;

public class DeviceInfo_ViewBinding<T extends DeviceInfo> implements Unbinder {
  protected T target;

  /**
   * Each of these holds one clickable view: the back icon, the two interval buttons, the
   * delete-record view, and the AP and STA views.
   */
  private View view2131165297;

  private View view2131165243;

  private View view2131165244;

  private View view2131165245;

  private View view2131165238;

  private View view2131165246;

  public DeviceInfo_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDeviceInfo = Utils.findRequiredViewAsType(source, R.id.tv_device_info, "field 'mTvDeviceInfo'", TextView.class);
    target.mIvDeviceState = Utils.findRequiredViewAsType(source, R.id.iv_device_state, "field 'mIvDeviceState'", ImageView.class);
    target.mTvConnectDeviceInfo = Utils.findRequiredViewAsType(source, R.id.connect_device_info, "field 'mTvConnectDeviceInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131165297 = view;
    // DebouncingOnClickListener drops a tap that arrives before the main thread re-enables clicks
    // after the last one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTvRecvDataFrequency is bound without a listener, like the first four text and image fields.
    target.mTvRecvDataFrequency = Utils.findRequiredViewAsType(source, R.id.connect_device_recv_data_frequency, "field 'mTvRecvDataFrequency'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send_command_0, "field 'mBtnSend0' and method 'onClick'");
    target.mBtnSend0 = Utils.castView(view, R.id.btn_send_command_0, "field 'mBtnSend0'", TextView.class);
    view2131165243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_command_1, "field 'mBtnSend1' and method 'onClick'");
    target.mBtnSend1 = Utils.castView(view, R.id.btn_send_command_1, "field 'mBtnSend1'", TextView.class);
    view2131165244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field named mBtnSend2 is bound to btn_delete_device_record, so its taps reach the delete
    // case of onClick, which asks for confirmation before clearing records.
    view = Utils.findRequiredView(source, R.id.btn_delete_device_record, "field 'mBtnSend2' and method 'onClick'");
    target.mBtnSend2 = Utils.castView(view, R.id.btn_delete_device_record, "field 'mBtnSend2'", TextView.class);
    view2131165238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_command_AP, "field 'mBtnSendAp' and method 'onClick'");
    target.mBtnSendAp = Utils.castView(view, R.id.btn_send_command_AP, "field 'mBtnSendAp'", TextView.class);
    view2131165245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_command_STA, "field 'mBtnSendSta' and method 'onClick'");
    target.mBtnSendSta = Utils.castView(view, R.id.btn_send_command_STA, "field 'mBtnSendSta'", TextView.class);
    view2131165246 = view;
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
    // A second unbind finds target null and throws, since the first call ends by clearing it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mTvDeviceInfo = null;
    target.mIvDeviceState = null;
    target.mTvConnectDeviceInfo = null;
    target.mIvBack = null;
    target.mTvRecvDataFrequency = null;
    target.mBtnSend0 = null;
    target.mBtnSend1 = null;
    target.mBtnSend2 = null;
    target.mBtnSendAp = null;
    target.mBtnSendSta = null;

    // Removing the listeners drops their references to the target, and the view fields are nulled
    // so this object no longer holds the views.
    view2131165297.setOnClickListener(null);
    view2131165297 = null;
    view2131165243.setOnClickListener(null);
    view2131165243 = null;
    view2131165244.setOnClickListener(null);
    view2131165244 = null;
    view2131165238.setOnClickListener(null);
    view2131165238 = null;
    view2131165245.setOnClickListener(null);
    view2131165245 = null;
    view2131165246.setOnClickListener(null);
    view2131165246 = null;

    this.target = null;
  }
}
