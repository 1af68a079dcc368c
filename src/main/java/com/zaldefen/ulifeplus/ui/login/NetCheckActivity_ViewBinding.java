/*
 * Binds NetCheckActivity's views. The constructor looks up each required view in source by id,
 * casts it and stores it in the activity's field. It also routes back_img clicks through a
 * debouncing listener to onViewClicked. unbind reverses this once, nulling every field and
 * removing the click listener; a second call throws IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class NetCheckActivity_ViewBinding implements Unbinder {
  private NetCheckActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field has been nulled.
   */
  private View viewBackImg;

  @UiThread
  public NetCheckActivity_ViewBinding(final NetCheckActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing or mistyped view fails
    // with a message pointing at mBackImg and onViewClicked.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener ignores a rapid repeat click, so one burst of taps does not call
    // onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are required but get no listener here; NetCheckActivity registers the retry
    // button's listener itself in initViews.
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'mTvCheckStatus'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnCheckAgain = Utils.findRequiredViewAsType(source, R.id.btn_check_again, "field 'mBtnCheckAgain'", Button.class);
    target.mTvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTvFeedback'", TextView.class);
    target.mTvNetcheckTip0 = Utils.findRequiredViewAsType(source, R.id.tv_netcheck_tip0, "field 'mTvNetcheckTip0'", TextView.class);
    target.mFlNetcheckTip1 = Utils.findRequiredViewAsType(source, R.id.fl_netcheck_tip1, "field 'mFlNetcheckTip1'", LinearLayout.class);
    target.mFlNetcheckTip2 = Utils.findRequiredViewAsType(source, R.id.fl_netcheck_tip2, "field 'mFlNetcheckTip2'", LinearLayout.class);
    target.mIvCheckSpin = Utils.findRequiredViewAsType(source, R.id.iv_check_spin, "field 'mIvCheckSpin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetCheckActivity target = this.target;
    // Guards against a second unbind; target is cleared right after, so any later call trips this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mLeftText = null;
    target.mTextTitle = null;
    target.mTvCheckStatus = null;
    target.mRecyclerView = null;
    target.mBtnCheckAgain = null;
    target.mTvFeedback = null;
    target.mTvNetcheckTip0 = null;
    target.mFlNetcheckTip1 = null;
    target.mFlNetcheckTip2 = null;
    target.mIvCheckSpin = null;

    // Removes the listener so the view no longer holds the activity through the click callback.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
  }
}
