/*
 * Binds this sign-up screen variant's views on top of the shared bindings. The superclass binds
 * the common views and sets their listeners first. This class then looks up tv_tip and
 * re-registers listeners on the two show-password boxes and the three buttons, so their events
 * reach the SignUpActivityCM target. It defines no unbind of its own, so the inherited unbind
 * clears the superclass's references.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class SignUpActivityCM_ViewBinding extends SignUpActivity_ViewBinding {
  private SignUpActivityCM target;

  private View viewCboxShowPwd;

  private View viewCboxShowPwdAgain;

  private View viewBackImg;

  private View viewBtnSignUp;

  private View viewBtnGetVerifyCode;

  @UiThread
  public SignUpActivityCM_ViewBinding(final SignUpActivityCM target, View source) {
    // The superclass must run first: it binds the shared views and sets the listeners that the
    // calls below then replace.
    super(target, source);

    this.target = target;

    View view;
    // Like every required lookup here, this throws if the layout has no tv_tip view.
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cbox_showPwd, "field 'mCboxShowPwd' and method 'onCheckedChanged'");
    target.mCboxShowPwd = Utils.castView(view, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
    viewCboxShowPwd = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbox_showPwd_again, "field 'mCboxShowPwdAgain' and method 'onCheckedChanged'");
    target.mCboxShowPwdAgain = Utils.castView(view, R.id.cbox_showPwd_again, "field 'mCboxShowPwdAgain'", CheckBox.class);
    viewCboxShowPwdAgain = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    viewBackImg = view;
    // The same replacement applies to the click listeners: back, sign-up and verify-code clicks
    // now reach the SignUpActivityCM target's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signUp, "method 'onViewClicked'");
    viewBtnSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getVerifyCode, "method 'onViewClicked'");
    viewBtnGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
}
