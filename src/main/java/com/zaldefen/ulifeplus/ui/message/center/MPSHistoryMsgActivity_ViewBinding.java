/*
 * ButterKnife binding for MPSHistoryMsgActivity: it looks up the back image, title, date label and
 * history list in the source view and assigns them to the activity's fields. Each required lookup
 * fails with an error naming the field when the view is missing or of the wrong type. The date
 * label also gets a debouncing click listener that calls onViewClicked, and unbind detaches that
 * listener and drops the activity reference.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.targa.silvercrest.wifi.doorbell.R;

public class MPSHistoryMsgActivity_ViewBinding implements Unbinder {
  private MPSHistoryMsgActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View clickView;

  @UiThread
  public MPSHistoryMsgActivity_ViewBinding(final MPSHistoryMsgActivity target, View source) {
    this.target = target;

    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    View view;
    // One lookup serves both the tvShowDates field and the onViewClicked click handler.
    view = Utils.findRequiredView(source, R.id.tv_show_dates, "field 'tvShowDates' and method 'onViewClicked'");
    target.tvShowDates = Utils.castView(view, R.id.tv_show_dates, "field 'tvShowDates'", TextView.class);
    clickView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap opens the
    // date dialog once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.lrvHistoryMsg = Utils.findRequiredViewAsType(source, R.id.lrv_history_msg, "field 'lrvHistoryMsg'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    // Repeated calls are harmless: clickView is nulled after its listener is cleared and checked
    // before use.
    this.target = null;
    if (clickView != null) {
      clickView.setOnClickListener(null);
      clickView = null;
    }
  }

}
