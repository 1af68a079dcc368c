/*
 * Butter Knife binding for DevChildSettingActivity. The constructor looks up the eight
 * SettingItemView rows in the given source view and stores them in the activity's fields. For five
 * of those rows it also attaches a debouncing click listener that forwards to target.onClick.
 * unbind reverses this by nulling the fields and detaching the listeners, and it can succeed only
 * once per binding.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

public class DevChildSettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private DevChildSettingActivity target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * target's fields are cleared.
   */
  private View viewSivDevName;

  private View viewSivDelDev;

  private View viewSivPir;

  private View viewSivNight;

  private View viewSivMoveMotion;

  @UiThread
  public DevChildSettingActivity_ViewBinding(final DevChildSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so a missing row
    // stops binding here instead of showing up later as a null field.
    view = Utils.findRequiredView(source, R.id.siv_dev_name, "field 'mSivDevName' and method 'onClick'");
    target.mSivDevName = Utils.castView(view, R.id.siv_dev_name, "field 'mSivDevName'", SettingItemView.class);
    viewSivDevName = view;
    // Clicks pass through Butter Knife's debouncing listener before they reach the activity's
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_move_motion, "field 'mSivMoveMotion' and method 'onClick'");
    target.mSivMoveMotion = Utils.castView(view, R.id.siv_move_motion, "field 'mSivMoveMotion'", SettingItemView.class);
    viewSivMoveMotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The battery and version rows are display-only, so they are looked up with a type check and
    // get no listener.
    target.mSivBattery = Utils.findRequiredViewAsType(source, R.id.siv_battery, "field 'mSivBattery'", SettingItemView.class);
    target.mSivXtSoft = Utils.findRequiredViewAsType(source, R.id.siv_xt_soft, "field 'mSivXtSoft'", SettingItemView.class);
    target.mSivYySoft = Utils.findRequiredViewAsType(source, R.id.siv_yy_soft, "field 'mSivYySoft'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_del_dev, "field 'mSivDelDev' and method 'onClick'");
    target.mSivDelDev = Utils.castView(view, R.id.siv_del_dev, "field 'mSivDelDev'", SettingItemView.class);
    viewSivDelDev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_night, "field 'mSivNight' and method 'onClick'");
    target.mSivNight = Utils.castView(view, R.id.siv_night, "field 'mSivNight'", SettingItemView.class);
    viewSivNight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_pir, "field 'mSivPir' and method 'onClick'");
    target.mSivPir = Utils.castView(view, R.id.siv_pir, "field 'mSivPir'", SettingItemView.class);
    viewSivPir = view;
    // Clicks on the PIR row reach onClick, whose switch has no case for this id; the PIR setting
    // itself goes through onCheckedChanged, which initViews registers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DevChildSettingActivity target = this.target;
    // A second call throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views.
    target.mSivDevName = null;
    target.mSivMoveMotion = null;
    target.mSivBattery = null;
    target.mSivXtSoft = null;
    target.mSivYySoft = null;
    target.mSivDelDev = null;
    target.mSivNight = null;
    target.mSivPir = null;

    // Listeners are removed through the saved views rather than the target's fields, because those
    // fields were just set to null.
    viewSivDevName.setOnClickListener(null);
    viewSivDevName = null;
    viewSivMoveMotion.setOnClickListener(null);
    viewSivMoveMotion = null;
    viewSivDelDev.setOnClickListener(null);
    viewSivDelDev = null;
    viewSivNight.setOnClickListener(null);
    viewSivNight = null;
    viewSivPir.setOnClickListener(null);
    viewSivPir = null;
  }
}
