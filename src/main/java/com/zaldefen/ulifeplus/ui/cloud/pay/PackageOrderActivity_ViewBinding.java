/*
 * Binds PackageOrderActivity's renew button and package container from a root view and sends renew
 * clicks to its onClick. Each binding must be matched by exactly one unbind, which clears both
 * fields and the click listener.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class PackageOrderActivity_ViewBinding implements Unbinder {
  private PackageOrderActivity target;

  private View renewClickView;

  @UiThread
  public PackageOrderActivity_ViewBinding(final PackageOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_renew is missing, naming the field and method in its message.
    // The same view serves as both the bound field and the click source.
    view = Utils.findRequiredView(source, R.id.btn_renew, "field 'mBtnRenew' and method 'onClick'");
    target.mBtnRenew = Utils.castView(view, R.id.btn_renew, "field 'mBtnRenew'", Button.class);
    renewClickView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    renewClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llCloudInfo = Utils.findRequiredViewAsType(source, R.id.ll_cloud_info, "field 'llCloudInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageOrderActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRenew = null;
    target.llCloudInfo = null;

    renewClickView.setOnClickListener(null);
    renewClickView = null;
  }
}
