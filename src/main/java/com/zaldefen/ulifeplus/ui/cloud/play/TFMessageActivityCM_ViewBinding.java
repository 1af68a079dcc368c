/*
 * Connects TFMessageActivityCM to its layout: the constructor finds each required view in source,
 * stores it in the activity's field, and sends clicks on seven views to the activity's onClick
 * through debouncing listeners. unbind undoes this by clearing the fields and the listeners, and
 * it can run once only.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class TFMessageActivityCM_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private TFMessageActivityCM target;

  /**
   * Click views are kept here so unbind can remove their listeners; btn_delete and btn_select_all
   * have no field in the activity.
   */
  private View viewRightText;

  private View viewDate;

  private View viewDateIcon;

  private View viewPrevious;

  private View viewNext;

  private View viewDelete;

  private View viewSelectAll;

  @UiThread
  public TFMessageActivityCM_ViewBinding(final TFMessageActivityCM target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed form throw if the id is missing from source, and castView
    // throws if the view has the wrong type.
    target.lv_record = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'lv_record'", ListView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    viewRightText = view;
    // The debouncing listener drops a click that closely follows another, so a double tap doesn't
    // run onClick twice.
    viewRightText.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    viewDate = view;
    viewDate.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.ll_date_select = Utils.findRequiredViewAsType(source, R.id.ll_date_select, "field 'll_date_select'", LinearLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_date, "field 'iv_date' and method 'onClick'");
    target.iv_date = Utils.castView(view, R.id.iv_date, "field 'iv_date'", ImageView.class);
    viewDateIcon = view;
    viewDateIcon.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous, "field 'iv_previous' and method 'onClick'");
    target.iv_previous = Utils.castView(view, R.id.iv_previous, "field 'iv_previous'", ImageView.class);
    viewPrevious = view;
    viewPrevious.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'onClick'");
    target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
    viewNext = view;
    viewNext.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mSwipeRefreshLay = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_lay, "field 'mSwipeRefreshLay'", SwipeRefreshLayout.class);
    // Only the click is bound here; the activity keeps no field for the delete button.
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_all, "method 'onClick'");
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    TFMessageActivityCM target = this.target;
    // A second call fails with an IllegalStateException, since target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_record = null;
    target.mRightText = null;
    target.ll_edit = null;
    target.tv_date = null;
    target.ll_date_select = null;
    target.tv_no_data = null;
    target.iv_date = null;
    target.iv_previous = null;
    target.iv_next = null;
    target.mSwipeRefreshLay = null;

    // Removing the listeners stops the views from holding the activity through these anonymous
    // classes after unbind.
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewDateIcon.setOnClickListener(null);
    viewDateIcon = null;
    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
  }
}
