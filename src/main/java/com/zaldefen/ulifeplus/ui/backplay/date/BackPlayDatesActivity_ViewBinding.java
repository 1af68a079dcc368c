/*
 * Assigns the four views of the playback dates screen to the activity's fields by id and type, and
 * unbind nulls them again. No click handlers are bound here; list clicks go through the adapter
 * listener set in initViews.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.targa.silvercrest.wifi.doorbell.R;

public class BackPlayDatesActivity_ViewBinding implements Unbinder {
  private BackPlayDatesActivity target;

  @UiThread
  public BackPlayDatesActivity_ViewBinding(BackPlayDatesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.lrvView = Utils.findRequiredViewAsType(source, R.id.lrv_view, "field 'lrvView'", LRecyclerView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackPlayDatesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind call finds target null and throws.
    this.target = null;

    target.lrvView = null;
    target.backImg = null;
    target.textTitle = null;
    target.rightImg = null;
  }
}
