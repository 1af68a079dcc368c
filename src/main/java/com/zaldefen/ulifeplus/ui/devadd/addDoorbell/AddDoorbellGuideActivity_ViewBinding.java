/*
 * Connects the guide activity's layout to its fields and click handler. The constructor looks up
 * the tip text view and the "no hear" button and assigns them to the activity. It also attaches a
 * debouncing listener to both buttons, and each listener forwards the click to the activity's
 * onClick. unbind reverses this: it clears the fields, detaches both listeners and drops the
 * stored views. Because findRequiredView fails on a missing id, the layout must already be
 * inflated when the constructor runs.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class AddDoorbellGuideActivity_ViewBinding implements Unbinder {
  private AddDoorbellGuideActivity target;

  private View viewBtnAddDevNoHear;

  private View viewBtnAddDev;

  @UiThread
  public AddDoorbellGuideActivity_ViewBinding(final AddDoorbellGuideActivity target, View source) {
    this.target = target;

    View view;
    target.tv_button_tip = Utils.findRequiredViewAsType(source, R.id.tv_button_tip, "field 'tv_button_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_dev_no_hear, "field 'btn_add_dev_no_hear' and method 'onClick'");
    target.btn_add_dev_no_hear = Utils.castView(view, R.id.btn_add_dev_no_hear, "field 'btn_add_dev_no_hear'", TextView.class);
    // The view is kept so that unbind can remove its listener later.
    viewBtnAddDevNoHear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_add_dev has no field on the activity, so this view only gets a listener and is stored
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_add_dev, "method 'onClick'");
    viewBtnAddDev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddDoorbellGuideActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_button_tip = null;
    target.btn_add_dev_no_hear = null;

    viewBtnAddDevNoHear.setOnClickListener(null);
    viewBtnAddDevNoHear = null;
    viewBtnAddDev.setOnClickListener(null);
    viewBtnAddDev = null;
  }
}
