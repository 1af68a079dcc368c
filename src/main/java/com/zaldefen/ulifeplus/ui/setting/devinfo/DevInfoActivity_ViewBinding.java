/*
 * Connects DevInfoActivity's view fields to the views in its layout and sends clicks from five of
 * them to the activity's onClick. The constructor looks up each required view by id and casts it
 * to the field's type. For clickable views it also keeps the view in a field of its own, so unbind
 * can detach the listener later. unbind may run only once; afterwards the activity's view fields
 * are null and the clickable views no longer call into it.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * ButterKnife binding for DevInfoActivity (and DevInfoActivityCM). The rows that update or
 * open something route their clicks to onClick.
 */
public class DevInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private DevInfoActivity target;

  /**
   * This field and the four view fields below exist only so unbind can remove the click listeners
   * set here.
   */
  private View viewBackImg;

  private View viewSivDevName;

  private View viewSivStreamPswSetting;

  private View viewSivShan;

  private View viewBtnFormatSd;

  @UiThread
  public DevInfoActivity_ViewBinding(final DevInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is missing
    // from the layout, so every view bound here must exist in it.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls onClick once. All five routed views share the activity's
    // single onClick, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that need no click handling are found and cast in one step.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.siv_dev_name, "field 'mSivDevName' and method 'onClick'");
    target.mSivDevName = Utils.castView(view, R.id.siv_dev_name, "field 'mSivDevName'", SettingItemView.class);
    viewSivDevName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSivWifiName = Utils.findRequiredViewAsType(source, R.id.siv_wifi_name, "field 'mSivWifiName'", SettingItemView.class);
    // The field named mLlCameraInfo holds the siv_container layout.
    target.mLlCameraInfo = Utils.findRequiredViewAsType(source, R.id.siv_container, "field 'mLlCameraInfo'", LinearLayout.class);
    target.mSivDevId = Utils.findRequiredViewAsType(source, R.id.siv_dev_id, "field 'mSivDevId'", SettingItemView.class);
    target.mSivDevType = Utils.findRequiredViewAsType(source, R.id.siv_dev_type, "field 'mSivDevType'", SettingItemView.class);
    target.mSivYySoft = Utils.findRequiredViewAsType(source, R.id.siv_yy_soft, "field 'mSivYySoft'", SettingItemView.class);
    target.mTvStreamPswSetting = Utils.findRequiredViewAsType(source, R.id.tv_stream_password_setting, "field 'mTvStreamPswSetting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.siv_stream_psw_setting, "field 'mSivStreamPswSetting' and method 'onClick'");
    target.mSivStreamPswSetting = Utils.castView(view, R.id.siv_stream_psw_setting, "field 'mSivStreamPswSetting'", SettingItemView.class);
    viewSivStreamPswSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSivXtSoft = Utils.findRequiredViewAsType(source, R.id.siv_xt_soft, "field 'mSivXtSoft'", SettingItemView.class);
    target.mSivUsedSpace = Utils.findRequiredViewAsType(source, R.id.siv_used_space, "field 'mSivUsedSpace'", SettingItemView.class);
    target.mSivUnUseedSpace = Utils.findRequiredViewAsType(source, R.id.siv_unuseed_space, "field 'mSivUnUseedSpace'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_shan, "field 'mSivShan' and method 'onClick'");
    target.mSivShan = Utils.castView(view, R.id.siv_shan, "field 'mSivShan'", SettingItemView.class);
    viewSivShan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_format_sd, "field 'mBtnFormatSd' and method 'onClick'");
    target.mBtnFormatSd = Utils.castView(view, R.id.btn_format_sd, "field 'mBtnFormatSd'", Button.class);
    viewBtnFormatSd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDevInfoTf = Utils.findRequiredViewAsType(source, R.id.tv_dev_info_tf, "field 'mTvDevInfoTf'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevInfoActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mSivDevName = null;
    target.mSivWifiName = null;
    target.mLlCameraInfo = null;
    target.mSivDevId = null;
    target.mSivDevType = null;
    target.mSivYySoft = null;
    target.mTvStreamPswSetting = null;
    target.mSivStreamPswSetting = null;
    target.mSivXtSoft = null;
    target.mSivUsedSpace = null;
    target.mSivUnUseedSpace = null;
    target.mSivShan = null;
    target.mBtnFormatSd = null;
    target.mTvDevInfoTf = null;

    // Removing the listeners keeps the detached views from calling back into the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewSivDevName.setOnClickListener(null);
    viewSivDevName = null;
    viewSivStreamPswSetting.setOnClickListener(null);
    viewSivStreamPswSetting = null;
    viewSivShan.setOnClickListener(null);
    viewSivShan = null;
    viewBtnFormatSd.setOnClickListener(null);
    viewBtnFormatSd = null;
  }
}
