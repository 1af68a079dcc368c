/*
 * Binds IotPushActivity's views to its fields and routes clicks to its handlers. The speaker icon
 * goes to onClick, and the close and camera buttons go to onViewClicked. The clickable views are
 * kept so that unbind can detach their listeners and clear every bound field. unbind may run once;
 * a second call throws.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class IotPushActivity_ViewBinding implements Unbinder {
  private IotPushActivity target;

  private View viewSoundSpeaker;

  private View viewClose;

  private View viewCamera;

  @UiThread
  public IotPushActivity_ViewBinding(final IotPushActivity target, View source) {
    this.target = target;

    View view;
    target.ivSensor = Utils.findRequiredViewAsType(source, R.id.iv_sensor, "field 'ivSensor'", ImageView.class);
    target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.ivSound = Utils.findRequiredViewAsType(source, R.id.iv_sound, "field 'ivSound'", ImageView.class);
    // This view is both a bound field and a click target, so it is found first and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_sound_speaker, "field 'ivSoundSpeaker' and method 'onClick'");
    target.ivSoundSpeaker = Utils.castView(view, R.id.iv_sound_speaker, "field 'ivSoundSpeaker'", ImageView.class);
    viewSoundSpeaker = view;
    // The debouncing listener drops a repeat click that arrives before it has re-armed, so a
    // double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close button has no field in the activity; it is kept here only so its listener can be
    // removed in unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onViewClicked'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IotPushActivity target = this.target;
    // target doubles as the "still bound" flag, which is why a second unbind fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSensor = null;
    target.tvCause = null;
    target.tvTime = null;
    target.tvPosition = null;
    target.ivSound = null;
    target.ivSoundSpeaker = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    viewSoundSpeaker.setOnClickListener(null);
    viewSoundSpeaker = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
  }
}
