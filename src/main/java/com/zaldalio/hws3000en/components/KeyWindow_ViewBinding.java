/*
 * Connects 36 clickable views in a layout to one onClick(View) method on a KeyWindow target, and
 * later detaches them. The constructor looks up each id in source, stores the view in a field and
 * installs a DebouncingOnClickListener that forwards the clicked view to target.onClick, so the
 * target must tell the keys apart by the view it receives. Each view is kept only so that unbind
 * can remove its listener; no view is assigned into the target. unbind may run at most once, and
 * only after a constructor that completed.
 */
package com.zaldalio.hws3000en.components;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalio.hws3000en.R;

/**
 * Generic in T so onClick is resolved on the concrete KeyWindow type passed in; implementing
 * Unbinder lets the owner release every listener through one call.
 */
public class KeyWindow_ViewBinding<T extends KeyWindow> implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what unbind checks to reject a
   * second call.
   */
  protected T target;

  /**
   * Each of these fields holds one bound view between the constructor and unbind; the binding
   * keeps no other reference to them.
   */
  private View rlQ1;

  private View rlW2;

  private View rlE3;

  private View rlR4;

  private View rlT5;

  private View rlY6;

  private View rlU7;

  private View rlI8;

  private View rlO9;

  private View rlP0;

  private View rlAYue;

  private View rlSGan;

  private View rlDAlfa;

  private View rlFJing;

  private View rlGBai;

  private View rlHShang;

  private View rlJYu;

  private View rlKXing;

  private View rlLWen;

  private View rlAA;

  private View rlZZuokuo;

  private View rlXYoukuo;

  private View rlV;

  private View rlCJianhao;

  private View rlBMaohao;

  private View rlNFenhao;

  private View rlMXiegang;

  private View rlBack;

  private View rlFu;

  private View rl123;

  private View rlDouhao;

  private View rlSpace;

  private View rlDian;

  private View rlDel;

  private View rlEnter;

  private View tvCancel;

  /**
   * Binds in a fixed order. If any id is missing, findRequiredView throws and the constructor
   * stops, leaving the views bound so far with listeners attached and returning no binding object
   * that could unbind them. The source must therefore contain all 36 ids.
   */
  public KeyWindow_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every lookup; each result is copied into its field before the
    // listener is attached.
    View view;
    // The description string goes into the exception message when the id is absent, naming the
    // method the view was required for.
    view = Utils.findRequiredView(source, R.id.rl_Q_1, "method 'onClick'");
    rlQ1 = view;
    // The debouncing base class drops a click that arrives while an earlier click from any of
    // these listeners is still pending its reset, so rapid taps on two keys can yield a single
    // onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The base class calls doClick only when the debounce allows it; overriding onClick here
      // instead would bypass the debounce.
      @Override
      public void doClick(View v) {
        // Uses the final constructor parameter, not the field, so this call would still reach the
        // target after unbind nulls the field; that is why unbind removes the listeners
        // themselves.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_W_2, "method 'onClick'");
    rlW2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_E_3, "method 'onClick'");
    rlE3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_R_4, "method 'onClick'");
    rlR4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_T_5, "method 'onClick'");
    rlT5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Y_6, "method 'onClick'");
    rlY6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_U_7, "method 'onClick'");
    rlU7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_I_8, "method 'onClick'");
    rlI8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_O_9, "method 'onClick'");
    rlO9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_P_0, "method 'onClick'");
    rlP0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_A_yue, "method 'onClick'");
    rlAYue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_S_gan, "method 'onClick'");
    rlSGan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_D_alfa, "method 'onClick'");
    rlDAlfa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_F_jing, "method 'onClick'");
    rlFJing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_G_bai, "method 'onClick'");
    rlGBai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_H_shang, "method 'onClick'");
    rlHShang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_J_yu, "method 'onClick'");
    rlJYu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_k_xing, "method 'onClick'");
    rlKXing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_L_wen, "method 'onClick'");
    rlLWen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aA, "method 'onClick'");
    rlAA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Z_zuokuo, "method 'onClick'");
    rlZZuokuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_X_youkuo, "method 'onClick'");
    rlXYoukuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_v_, "method 'onClick'");
    rlV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_C_jianhao, "method 'onClick'");
    rlCJianhao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_B_maohao, "method 'onClick'");
    rlBMaohao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_N_fenhao, "method 'onClick'");
    rlNFenhao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_M_xiegang, "method 'onClick'");
    rlMXiegang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fu, "method 'onClick'");
    rlFu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_123, "method 'onClick'");
    rl123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_douhao, "method 'onClick'");
    rlDouhao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_space, "method 'onClick'");
    rlSpace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dian, "method 'onClick'");
    rlDian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_del, "method 'onClick'");
    rlDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enter, "method 'onClick'");
    rlEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last binding sends the cancel view to the same onClick as every key, so the target tells
    // it apart by the view as well.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Removes each listener before dropping the field, so the views, which can outlive this object,
   * stop holding listeners that reference the target.
   */
  @Override
  public void unbind() {
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Every field is non-null here after a completed constructor; a null field would throw midway
    // and leave the remaining listeners attached.
    rlQ1.setOnClickListener(null);
    rlQ1 = null;
    rlW2.setOnClickListener(null);
    rlW2 = null;
    rlE3.setOnClickListener(null);
    rlE3 = null;
    rlR4.setOnClickListener(null);
    rlR4 = null;
    rlT5.setOnClickListener(null);
    rlT5 = null;
    rlY6.setOnClickListener(null);
    rlY6 = null;
    rlU7.setOnClickListener(null);
    rlU7 = null;
    rlI8.setOnClickListener(null);
    rlI8 = null;
    rlO9.setOnClickListener(null);
    rlO9 = null;
    rlP0.setOnClickListener(null);
    rlP0 = null;
    rlAYue.setOnClickListener(null);
    rlAYue = null;
    rlSGan.setOnClickListener(null);
    rlSGan = null;
    rlDAlfa.setOnClickListener(null);
    rlDAlfa = null;
    rlFJing.setOnClickListener(null);
    rlFJing = null;
    rlGBai.setOnClickListener(null);
    rlGBai = null;
    rlHShang.setOnClickListener(null);
    rlHShang = null;
    rlJYu.setOnClickListener(null);
    rlJYu = null;
    rlKXing.setOnClickListener(null);
    rlKXing = null;
    rlLWen.setOnClickListener(null);
    rlLWen = null;
    rlAA.setOnClickListener(null);
    rlAA = null;
    rlZZuokuo.setOnClickListener(null);
    rlZZuokuo = null;
    rlXYoukuo.setOnClickListener(null);
    rlXYoukuo = null;
    rlV.setOnClickListener(null);
    rlV = null;
    rlCJianhao.setOnClickListener(null);
    rlCJianhao = null;
    rlBMaohao.setOnClickListener(null);
    rlBMaohao = null;
    rlNFenhao.setOnClickListener(null);
    rlNFenhao = null;
    rlMXiegang.setOnClickListener(null);
    rlMXiegang = null;
    rlBack.setOnClickListener(null);
    rlBack = null;
    rlFu.setOnClickListener(null);
    rlFu = null;
    rl123.setOnClickListener(null);
    rl123 = null;
    rlDouhao.setOnClickListener(null);
    rlDouhao = null;
    rlSpace.setOnClickListener(null);
    rlSpace = null;
    rlDian.setOnClickListener(null);
    rlDian = null;
    rlDel.setOnClickListener(null);
    rlDel = null;
    rlEnter.setOnClickListener(null);
    rlEnter = null;
    tvCancel.setOnClickListener(null);
    tvCancel = null;

    // Cleared last; this is the value the check above reads, so any later unbind throws.
    this.target = null;
  }
}
