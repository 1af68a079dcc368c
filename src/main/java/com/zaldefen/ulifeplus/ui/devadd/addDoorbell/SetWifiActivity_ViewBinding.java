/*
 * Binds SetWifiActivity's recycler view, right text and title text from the given root view, and
 * clears them again on unbind. Each lookup is required, so ButterKnife's Utils throws during
 * construction when an id is missing or has the wrong view class. unbind may run only once,
 * because a second call finds target already null and throws IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class SetWifiActivity_ViewBinding implements Unbinder {
  private SetWifiActivity target;

  @UiThread
  public SetWifiActivity_ViewBinding(SetWifiActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetWifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRightText = null;
    target.mTextTitle = null;
  }
}
