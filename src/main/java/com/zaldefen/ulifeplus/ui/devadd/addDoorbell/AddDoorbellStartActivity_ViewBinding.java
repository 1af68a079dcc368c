/*
 * Connects the start activity's layout to its field and click handler. The notice text view is the
 * only field assigned. The four name buttons (front door, back door, office, other) get no fields;
 * each only receives a debouncing listener that forwards the click to the activity's onClick,
 * which switches on the view id. Each button view is stored here so that unbind can detach its
 * listener. unbind also nulls the notice field and throws if it is called a second time.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class AddDoorbellStartActivity_ViewBinding implements Unbinder {
  private AddDoorbellStartActivity target;

  private View viewBtnAddFrontDoor;

  private View viewBtnAddBackDoor;

  private View viewBtnAddOffice;

  private View viewBtnAddOther;

  @UiThread
  public AddDoorbellStartActivity_ViewBinding(final AddDoorbellStartActivity target, View source) {
    this.target = target;

    View view;
    // This text view's visibility is set in initViews depending on whether any devices exist.
    target.mTvAddNotice = Utils.findRequiredViewAsType(source, R.id.tv_add_notice, "field 'mTvAddNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_front_door, "method 'onClick'");
    // Stored only so that unbind can later remove the listener.
    viewBtnAddFrontDoor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_back_door, "method 'onClick'");
    viewBtnAddBackDoor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_office, "method 'onClick'");
    viewBtnAddOffice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_other, "method 'onClick'");
    viewBtnAddOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddDoorbellStartActivity target = this.target;
    // target is nulled just after this check, so only the first unbind passes it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddNotice = null;

    viewBtnAddFrontDoor.setOnClickListener(null);
    viewBtnAddFrontDoor = null;
    viewBtnAddBackDoor.setOnClickListener(null);
    viewBtnAddBackDoor = null;
    viewBtnAddOffice.setOnClickListener(null);
    viewBtnAddOffice = null;
    viewBtnAddOther.setOnClickListener(null);
    viewBtnAddOther = null;
  }
}
