/*
 * Connects MainActivity's view fields to the views of an inflated layout, and later disconnects
 * them. The constructor looks up each view by resource id in source, casts it to the field's
 * widget type and assigns it to target. Twelve of those views also get a debounced click listener
 * that forwards to target.onClick, so that one method has to tell the clicked views apart. Each
 * clickable view is also kept in a private field here so that unbind can later remove its
 * listener. unbind nulls every target field, detaches those listeners and clears target, so it can
 * run only once per binding.
 */
package com.zaldalio.hws3000en.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalio.hws3000en.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set by the constructor and cleared at the end
   * of unbind, which uses null here to detect a second call.
   */
  protected T target;

  /**
   * These fields hold references to the clickable views so that unbind can reach them again to
   * remove their listeners. They are needed because unbind nulls the activity's own fields before
   * that step.
   */
  private View llTempView;

  private View llPascaView;

  private View llHeatView;

  private View llWindXView;

  private View llWindView;

  private View llLightView;

  private View llUvView;

  private View llCdpView;

  private View tvSystemTimeView;

  private View ivSettingView;

  private View tvDeviceAddressView;

  private View tvRecordProgressView;

  /**
   * source must already contain every id below. A missing id, or a view of another widget type,
   * makes the lookup throw, and the quoted description names the field or method in that error. A
   * layout mismatch therefore shows up at bind time instead of later as a null field.
   */
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is first found untyped, then cast for the field,
    // stored for unbind and given its listener.
    View view;
    target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_temp, "field 'mLlTemp' and method 'onClick'");
    target.mLlTemp = Utils.castView(view, R.id.ll_temp, "field 'mLlTemp'", LinearLayout.class);
    llTempView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread
    // re-enables it, so a quick double tap reaches onClick once. The flag it uses is shared by all
    // these listeners. The listener captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view itself, so onClick receives the container, for example the
        // ll_temp layout, and not the tv_temp text inside it.
        target.onClick(clickedView);
      }
    });
    // Same pattern for the pasca tile: the text view is only bound, while its container is the
    // click target.
    target.mTvPasca = Utils.findRequiredViewAsType(source, R.id.tv_pasca, "field 'mTvPasca'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pasca, "field 'mLlPasca' and method 'onClick'");
    target.mLlPasca = Utils.castView(view, R.id.ll_pasca, "field 'mLlPasca'", LinearLayout.class);
    llPascaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvHeat = Utils.findRequiredViewAsType(source, R.id.tv_heat, "field 'mTvHeat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_heat, "field 'mLlHeat' and method 'onClick'");
    target.mLlHeat = Utils.castView(view, R.id.ll_heat, "field 'mLlHeat'", LinearLayout.class);
    llHeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Each of the eight tiles from temp to cdp repeats these same steps. Adding a tile means
    // adding its fields, a tracking field, a block like this one and a matching listener removal
    // in unbind.
    target.mTvWindX = Utils.findRequiredViewAsType(source, R.id.tv_windX, "field 'mTvWindX'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_windX, "field 'mLlWindX' and method 'onClick'");
    target.mLlWindX = Utils.castView(view, R.id.ll_windX, "field 'mLlWindX'", LinearLayout.class);
    llWindXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvWind = Utils.findRequiredViewAsType(source, R.id.tv_wind, "field 'mTvWind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wind, "field 'mLlWind' and method 'onClick'");
    target.mLlWind = Utils.castView(view, R.id.ll_wind, "field 'mLlWind'", LinearLayout.class);
    llWindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_light, "field 'mLlLight' and method 'onClick'");
    target.mLlLight = Utils.castView(view, R.id.ll_light, "field 'mLlLight'", LinearLayout.class);
    llLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvUv = Utils.findRequiredViewAsType(source, R.id.tv_uv, "field 'mTvUv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_uv, "field 'mLlUv' and method 'onClick'");
    target.mLlUv = Utils.castView(view, R.id.ll_uv, "field 'mLlUv'", LinearLayout.class);
    llUvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvCdp = Utils.findRequiredViewAsType(source, R.id.tv_cdp, "field 'mTvCdp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cdp, "field 'mLlCdp' and method 'onClick'");
    target.mLlCdp = Utils.castView(view, R.id.ll_cdp, "field 'mLlCdp'", LinearLayout.class);
    llCdpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // mActivityMain gets no listener, unlike the system time text right after it, which is itself
    // clickable.
    target.mActivityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mActivityMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_system_time, "field 'mTvSystemTime' and method 'onClick'");
    target.mTvSystemTime = Utils.castView(view, R.id.tv_system_time, "field 'mTvSystemTime'", TextView.class);
    tvSystemTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These four text views are only looked up and typed, with no listener, so they are not
    // tracked for unbind.
    target.mTvE = Utils.findRequiredViewAsType(source, R.id.tv_E, "field 'mTvE'", TextView.class);
    target.mTvN = Utils.findRequiredViewAsType(source, R.id.tv_N, "field 'mTvN'", TextView.class);
    target.mTvNorth = Utils.findRequiredViewAsType(source, R.id.tv_north, "field 'mTvNorth'", TextView.class);
    target.mTvAlt = Utils.findRequiredViewAsType(source, R.id.tv_alt, "field 'mTvAlt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onClick'");
    target.mIvSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvDeviceBat = Utils.findRequiredViewAsType(source, R.id.tv_device_battery, "field 'mTvDeviceBat'", TextView.class);
    // The field mTvDeviceName is filled from the tv_device_address view. Because the field name
    // and the id differ, search by id when tracing this view in the layout.
    view = Utils.findRequiredView(source, R.id.tv_device_address, "field 'mTvDeviceName' and method 'onClick'");
    target.mTvDeviceName = Utils.castView(view, R.id.tv_device_address, "field 'mTvDeviceName'", TextView.class);
    tvDeviceAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // From here on the lookups are mostly plain: icons, the language spinner, the mTvMain texts,
    // the battery bar and image, and the mTvDanwei texts, none of them clickable. The order
    // follows no numbering; for example, mTvDanwei4 is bound before mTvDanwei1.
    target.mIvSignal = Utils.findRequiredViewAsType(source, R.id.iv_signal, "field 'mIvSignal'", ImageView.class);
    target.mIvBluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'mIvBluetooth'", ImageView.class);
    target.mIvGps = Utils.findRequiredViewAsType(source, R.id.iv_gps, "field 'mIvGps'", ImageView.class);
    target.mIvTemp = Utils.findRequiredViewAsType(source, R.id.iv_temp, "field 'mIvTemp'", ImageView.class);
    target.mIvPasca = Utils.findRequiredViewAsType(source, R.id.iv_pasca, "field 'mIvPasca'", ImageView.class);
    target.mIvHeat = Utils.findRequiredViewAsType(source, R.id.iv_heat, "field 'mIvHeat'", ImageView.class);
    target.mIvWind = Utils.findRequiredViewAsType(source, R.id.iv_wind, "field 'mIvWind'", ImageView.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    target.mIvUv = Utils.findRequiredViewAsType(source, R.id.iv_uv, "field 'mIvUv'", ImageView.class);
    target.mIvCdp = Utils.findRequiredViewAsType(source, R.id.iv_cdp, "field 'mIvCdp'", ImageView.class);
    target.mSpLanguage = Utils.findRequiredViewAsType(source, R.id.sp_language, "field 'mSpLanguage'", Spinner.class);
    target.mTvMainTemp = Utils.findRequiredViewAsType(source, R.id.tv_main_temp, "field 'mTvMainTemp'", TextView.class);
    target.mTvMainPasca = Utils.findRequiredViewAsType(source, R.id.tv_main_pasca, "field 'mTvMainPasca'", TextView.class);
    target.mTvMainHeat = Utils.findRequiredViewAsType(source, R.id.tv_main_heat, "field 'mTvMainHeat'", TextView.class);
    target.mTvMainWindx = Utils.findRequiredViewAsType(source, R.id.tv_main_windx, "field 'mTvMainWindx'", TextView.class);
    target.mTvMainWind = Utils.findRequiredViewAsType(source, R.id.tv_main_wind, "field 'mTvMainWind'", TextView.class);
    target.mTvMainCdp = Utils.findRequiredViewAsType(source, R.id.tv_main_cdp, "field 'mTvMainCdp'", TextView.class);
    target.mTvMainLight = Utils.findRequiredViewAsType(source, R.id.tv_main_light, "field 'mTvMainLight'", TextView.class);
    target.mTvMainUv = Utils.findRequiredViewAsType(source, R.id.tv_main_uv, "field 'mTvMainUv'", TextView.class);
    target.mPrbBattery = Utils.findRequiredViewAsType(source, R.id.prb_battery, "field 'mPrbBattery'", ProgressBar.class);
    target.mBattery = Utils.findRequiredViewAsType(source, R.id.main_battery, "field 'mBattery'", ImageView.class);
    target.mTvDanwei4 = Utils.findRequiredViewAsType(source, R.id.tv_danwei4, "field 'mTvDanwei4'", TextView.class);
    target.mTvDanwei3 = Utils.findRequiredViewAsType(source, R.id.tv_danwei3, "field 'mTvDanwei3'", TextView.class);
    target.mTvDanwei1 = Utils.findRequiredViewAsType(source, R.id.tv_danwei1, "field 'mTvDanwei1'", TextView.class);
    target.mTvDanwei2 = Utils.findRequiredViewAsType(source, R.id.tv_danwei2, "field 'mTvDanwei2'", TextView.class);
    target.mTvDanwei6 = Utils.findRequiredViewAsType(source, R.id.tv_danwei6, "field 'mTvDanwei6'", TextView.class);
    target.mTvDanwei5 = Utils.findRequiredViewAsType(source, R.id.tv_danwei5, "field 'mTvDanwei5'", TextView.class);
    // The only clickable view among the later lookups. It is tracked in tvRecordProgressView so
    // that unbind can detach it like the others.
    view = Utils.findRequiredView(source, R.id.tv_record_progress_bar, "field 'mTvRecordProgress' and method 'onClick'");
    target.mTvRecordProgress = Utils.castView(view, R.id.tv_record_progress_bar, "field 'mTvRecordProgress'", TextView.class);
    tvRecordProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvDanwei7 = Utils.findRequiredViewAsType(source, R.id.tv_danwei7, "field 'mTvDanwei7'", TextView.class);
    target.mTvDanwei8 = Utils.findRequiredViewAsType(source, R.id.tv_danwei8, "field 'mTvDanwei8'", TextView.class);
  }

  /**
   * Releases the activity's references to the bound views, and the views' references back to the
   * activity through their listeners.
   */
  @Override
  public void unbind() {
    // Reads the field into a local because the field itself is cleared at the end. Without this
    // check, a second call would fail with a NullPointerException at the first listener removal
    // instead of with a clear message.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor assigned, including the clickable ones, so the activity no
    // longer holds the inflated views after unbinding.
    target.mTvTemp = null;
    target.mLlTemp = null;
    target.mTvPasca = null;
    target.mLlPasca = null;
    target.mTvHeat = null;
    target.mLlHeat = null;
    target.mTvWindX = null;
    target.mLlWindX = null;
    target.mTvWind = null;
    target.mLlWind = null;
    target.mTvLight = null;
    target.mLlLight = null;
    target.mTvUv = null;
    target.mLlUv = null;
    target.mTvCdp = null;
    target.mLlCdp = null;
    target.mActivityMain = null;
    target.mTvSystemTime = null;
    target.mTvE = null;
    target.mTvN = null;
    target.mTvNorth = null;
    target.mTvAlt = null;
    target.mIvSetting = null;
    target.mTvDeviceBat = null;
    target.mTvDeviceName = null;
    target.mIvSignal = null;
    target.mIvBluetooth = null;
    target.mIvGps = null;
    target.mIvTemp = null;
    target.mIvPasca = null;
    target.mIvHeat = null;
    target.mIvWind = null;
    target.mIvLight = null;
    target.mIvUv = null;
    target.mIvCdp = null;
    target.mSpLanguage = null;
    target.mTvMainTemp = null;
    target.mTvMainPasca = null;
    target.mTvMainHeat = null;
    target.mTvMainWindx = null;
    target.mTvMainWind = null;
    target.mTvMainCdp = null;
    target.mTvMainLight = null;
    target.mTvMainUv = null;
    target.mPrbBattery = null;
    target.mBattery = null;
    target.mTvDanwei4 = null;
    target.mTvDanwei3 = null;
    target.mTvDanwei1 = null;
    target.mTvDanwei2 = null;
    target.mTvDanwei6 = null;
    target.mTvDanwei5 = null;
    target.mTvRecordProgress = null;
    target.mTvDanwei7 = null;
    target.mTvDanwei8 = null;

    // Detaching each listener drops the view's reference to its anonymous listener, and through it
    // to target. Each removal is paired with nulling the tracking field, so this binding holds no
    // views either.
    llTempView.setOnClickListener(null);
    llTempView = null;
    llPascaView.setOnClickListener(null);
    llPascaView = null;
    llHeatView.setOnClickListener(null);
    llHeatView = null;
    llWindXView.setOnClickListener(null);
    llWindXView = null;
    llWindView.setOnClickListener(null);
    llWindView = null;
    llLightView.setOnClickListener(null);
    llLightView = null;
    llUvView.setOnClickListener(null);
    llUvView = null;
    llCdpView.setOnClickListener(null);
    llCdpView = null;
    tvSystemTimeView.setOnClickListener(null);
    tvSystemTimeView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    tvDeviceAddressView.setOnClickListener(null);
    tvDeviceAddressView = null;
    tvRecordProgressView.setOnClickListener(null);
    tvRecordProgressView = null;

    // Cleared last, so that the null check above rejects any later call.
    this.target = null;
  }
}
