/*
 * Fills AudioNoticeActivityCM's save text and seek bar fields and routes debounced clicks on the
 * save text to the activity's onClick. It keeps that view so unbind can detach the listener after
 * clearing the fields. siv_audio_notice is not bound here, because the activity finds it itself
 * with findViewById.
 */
package com.zaldefen.ulifeplus.ui.setting.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class AudioNoticeActivityCM_ViewBinding implements Unbinder {
  private AudioNoticeActivityCM target;

  private View viewRightText;

  @UiThread
  public AudioNoticeActivityCM_ViewBinding(final AudioNoticeActivityCM target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.right_text, "field 'right_text' and method 'onClick'");
    target.right_text = Utils.castView(view, R.id.right_text, "field 'right_text'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sb_audio_set = Utils.findRequiredViewAsType(source, R.id.sb_audio_set, "field 'sb_audio_set'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioNoticeActivityCM target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw IllegalStateException.
    this.target = null;

    target.right_text = null;
    target.sb_audio_set = null;

    viewRightText.setOnClickListener(null);
    viewRightText = null;
  }
}
