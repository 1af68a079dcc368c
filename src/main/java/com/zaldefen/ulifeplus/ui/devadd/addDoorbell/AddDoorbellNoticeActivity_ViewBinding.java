/*
 * Connects the notice activity's layout to its fields and click handler. The constructor assigns
 * the title text view, the video surface and both buttons to the activity. It also gives each
 * button a debouncing listener that forwards the click to the activity's onClick, whose switch
 * tells the buttons apart by id. unbind nulls all four fields and detaches both listeners. After
 * that, any later access to these fields in the activity would find null, and a second unbind
 * throws.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class AddDoorbellNoticeActivity_ViewBinding implements Unbinder {
  private AddDoorbellNoticeActivity target;

  private View viewBtnAddDevNoHear;

  private View viewBtnAddDev;

  @UiThread
  public AddDoorbellNoticeActivity_ViewBinding(final AddDoorbellNoticeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurfaceView'", SurfaceView.class);
    // The "no hear" button is looked up once and serves both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.btn_add_dev_no_hear, "field 'mBtnAddDevNoHear' and method 'onClick'");
    target.mBtnAddDevNoHear = Utils.castView(view, R.id.btn_add_dev_no_hear, "field 'mBtnAddDevNoHear'", Button.class);
    // The view is kept so that unbind can detach its listener without going through the activity's
    // field.
    viewBtnAddDevNoHear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The add button is handled the same way: it is assigned to a field and its clicks are routed
    // to the same onClick.
    view = Utils.findRequiredView(source, R.id.btn_add_dev, "field 'mBtnAddDev' and method 'onClick'");
    target.mBtnAddDev = Utils.castView(view, R.id.btn_add_dev, "field 'mBtnAddDev'", Button.class);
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
    AddDoorbellNoticeActivity target = this.target;
    // Clearing target below makes this check fail on any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mSurfaceView = null;
    target.mBtnAddDevNoHear = null;
    target.mBtnAddDev = null;

    viewBtnAddDevNoHear.setOnClickListener(null);
    viewBtnAddDevNoHear = null;
    viewBtnAddDev.setOnClickListener(null);
    viewBtnAddDev = null;
  }
}
