/*
 * Extends the base settings binding for DevSettingActivityCM. The parent constructor binds the
 * shared items first; this one then binds the CM-only fields and attaches click forwarding for
 * siv_night, siv_dev_name and siv_audio_notice. unbind clears the CM fields and listeners, then
 * hands over to the parent's unbind, so the parent's cleanup runs last.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * CM设备配置界面的视图绑定
 */
public class DevSettingActivityCM_ViewBinding extends DevSettingActivity_ViewBinding {
  /**
   * Kept apart from the parent's target so that this class can detect its own repeated unbind.
   */
  private DevSettingActivityCM target;

  private View viewSivNight;
  private View viewSivDevName;
  private View viewSivAudioNotice;

  /**
   * super runs first, so the parent has already required and bound every shared id. A layout for
   * this activity must therefore hold both the shared ids and the ones below.
   */
  @UiThread
  public DevSettingActivityCM_ViewBinding(DevSettingActivityCM target, View source) {
    super(target, source);
    this.target = target;

    target.ll_devinfo = Utils.findRequiredViewAsType(source, R.id.ll_devinfo, "field 'll_devinfo'", LinearLayout.class);
    target.mSivXtSoft = Utils.findRequiredViewAsType(source, R.id.siv_xt_soft, "field 'mSivXtSoft'", SettingItemView.class);
    target.mSivYySoft = Utils.findRequiredViewAsType(source, R.id.siv_yy_soft, "field 'mSivYySoft'", SettingItemView.class);
    View view;
    // The parent already bound siv_night and gave it a listener. Rebinding it here assigns the
    // same view to mSivNight again and replaces that listener with this one, which forwards to the
    // same onClick.
    view = Utils.findRequiredView(source, R.id.siv_night, "field 'mSivNight' and method 'onClick'");
    target.mSivNight = Utils.castView(view, R.id.siv_night, "field 'mSivNight'", SettingItemView.class);
    viewSivNight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_dev_name, "field 'mSivDevName' and method 'onClick'");
    target.mSivDevName = Utils.castView(view, R.id.siv_dev_name, "field 'mSivDevName'", SettingItemView.class);
    viewSivDevName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);

    view = Utils.findRequiredView(source, R.id.siv_audio_notice, "field 'siv_audio_notice' and method 'onClick'");
    target.siv_audio_notice = Utils.castView(view, R.id.siv_audio_notice, "field 'siv_audio_notice'", SettingItemView.class);
    viewSivAudioNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Own fields and listeners are cleared before super.unbind. The parent then clears the shared
    // ones, including siv_night's listener a second time.
    DevSettingActivityCM target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_devinfo = null;
    target.mSivXtSoft = null;
    target.mSivYySoft = null;
    target.mSivNight = null;
    target.mSivDevName = null;
    target.ll_name = null;
    target.siv_audio_notice = null;

    viewSivNight.setOnClickListener(null);
    viewSivNight = null;
    viewSivDevName.setOnClickListener(null);
    viewSivDevName = null;
    viewSivAudioNotice.setOnClickListener(null);
    viewSivAudioNotice = null;

    super.unbind();
  }
}
