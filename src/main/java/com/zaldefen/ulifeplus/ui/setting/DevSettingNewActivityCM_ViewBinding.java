package com.zaldefen.ulifeplus.ui.setting;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Adds only a click binding for siv_audio_notice, which its unbind detaches before the parent's.
 */
public class DevSettingNewActivityCM_ViewBinding extends DevSettingActivity_ViewBinding {
  private DevSettingNewActivityCM target;

  private View viewSivAudioNotice;

  @UiThread
  public DevSettingNewActivityCM_ViewBinding(DevSettingNewActivityCM target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // No field is assigned here; the activity looks this item up itself in initViews.
    view = Utils.findRequiredView(source, R.id.siv_audio_notice, "method 'onClick'");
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSivAudioNotice.setOnClickListener(null);
    viewSivAudioNotice = null;

    super.unbind();
  }
}
