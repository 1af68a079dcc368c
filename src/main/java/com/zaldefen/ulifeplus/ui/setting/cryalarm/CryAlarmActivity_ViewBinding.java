/*
 * Binds the cry-alarm switch from a CryAlarmActivity layout to its field. unbind nulls that field
 * and the target, and throws if it is called a second time.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

public class CryAlarmActivity_ViewBinding implements Unbinder {
  private CryAlarmActivity target;

  @UiThread
  public CryAlarmActivity_ViewBinding(CryAlarmActivity target, View source) {
    this.target = target;

    // Fails if the id is absent or the view at that id is not a SettingItemView.
    target.item_cry_switch = Utils.findRequiredViewAsType(source, R.id.item_cry_switch, "field 'item_cry_switch'", SettingItemView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CryAlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_cry_switch = null;
  }
}
