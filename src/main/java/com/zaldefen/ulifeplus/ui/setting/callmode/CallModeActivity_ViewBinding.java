/*
 * Binds the views of a CallModeActivity layout to its fields and wires the back image to
 * onViewClicked. The constructor looks up each required view by id. unbind clears those fields,
 * detaches the click listener and drops the target. backImgView is kept only so that unbind can
 * remove its listener.
 */
package com.zaldefen.ulifeplus.ui.setting.callmode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.RadioGroup;
import com.targa.silvercrest.wifi.doorbell.R;

public class CallModeActivity_ViewBinding implements Unbinder {
  private CallModeActivity target;

  private View backImgView;

  @UiThread
  public CallModeActivity_ViewBinding(final CallModeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description string when source has no back_img, so a layout
    // without it cannot be bound.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    this.backImgView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRadioBtnTalkBackMode = Utils.findRequiredViewAsType(source, R.id.radioBtn_talk_back_mode, "field 'mRadioBtnTalkBackMode'", RadioButton.class);
    target.mRadioBtnTelephoneMode = Utils.findRequiredViewAsType(source, R.id.radioBtn_telephone_mode, "field 'mRadioBtnTelephoneMode'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CallModeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRadioBtnTalkBackMode = null;
    target.mRadioBtnTelephoneMode = null;
    target.mRadioGroup = null;

    // Removing the listener stops the anonymous class above, which captures the activity, from
    // keeping it reachable through the view.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
