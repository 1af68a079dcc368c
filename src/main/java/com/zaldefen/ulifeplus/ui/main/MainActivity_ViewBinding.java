/*
 * Connects the views of the MainActivity layout to the activity's fields and sends clicks on
 * fourteen views to its single onClick method through ButterKnife's Utils helpers. The constructor
 * finds views by resource id within source, stores typed references in target's fields where they
 * exist, and installs a DebouncingOnClickListener on each clickable view that calls
 * target.onClick(v). It keeps each clickable view in a private field. unbind later uses those
 * fields to remove the listeners, after it nulls target's view fields. unbind can run only once.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.zaldefen.ulifeplus.views.SlideMenu;
import com.targa.silvercrest.wifi.doorbell.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private MainActivity target;

  /**
   * Fourteen listener holders. Some views, from viewCheckUpdate on, exist only here and not in any
   * target field.
   */
  private View viewBackImg;
  private View viewMsgCenter;
  private View viewModifyPsw;
  private View viewZhuXiao;
  private View viewExperienceBtn;
  private View viewCleanImg;
  private View viewCheckUpdate;
  private View viewMyCamera;
  private View viewAddDev;
  private View viewAbout;
  private View viewFeedback;
  private View viewExperienceCenter;
  private View viewCloudServiceSubscription;
  private View viewFaq;

  /**
   * Main thread only. A missing id or a view of an unexpected class throws from the ButterKnife
   * helper and leaves the earlier fields assigned.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // Shares the static debounce flag with every other DebouncingOnClickListener, so only the
    // first click in a frame reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener holds the constructor's target parameter, which keeps the activity
        // reachable from the view until unbind removes the listener.
        target.onClick(v);
      }
    });
    // Non-clickable views are assigned directly with their expected class and need only nulling on
    // unbind.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mTvUserTag = Utils.findRequiredViewAsType(source, R.id.tv_user_tag, "field 'mTvUserTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_msg_center, "field 'mTvMsgCenter' and method 'onClick'");
    target.mTvMsgCenter = Utils.castView(view, R.id.tv_msg_center, "field 'mTvMsgCenter'", TextView.class);
    viewMsgCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_psw, "field 'mTvModifyPsw' and method 'onClick'");
    target.mTvModifyPsw = Utils.castView(view, R.id.tv_modify_psw, "field 'mTvModifyPsw'", TextView.class);
    viewModifyPsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhu_xiao, "field 'mTvZhuXiao' and method 'onClick'");
    target.mTvZhuXiao = Utils.castView(view, R.id.tv_zhu_xiao, "field 'mTvZhuXiao'", TextView.class);
    viewZhuXiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // castView throws if the element at dl_maim is not a SlideMenu, and likewise for the recycler
    // view as GosSwipeMenuRecyclerView.
    target.mDlMaim = Utils.findRequiredViewAsType(source, R.id.dl_maim, "field 'mDlMaim'", SlideMenu.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GosSwipeMenuRecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.experience_btn, "field 'mExperienceBtn' and method 'onClick'");
    target.mExperienceBtn = Utils.castView(view, R.id.experience_btn, "field 'mExperienceBtn'", RelativeLayout.class);
    viewExperienceBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_img, "field 'mCleanImg' and method 'onClick'");
    target.mCleanImg = Utils.castView(view, R.id.clean_img, "field 'mCleanImg'", ImageView.class);
    viewCleanImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvRefreshTag = Utils.findRequiredViewAsType(source, R.id.tv_refresh_tag, "field 'mTvRefreshTag'", TextView.class);
    // findRequiredView returns a plain View with no cast, so any view class at view_version_tag is
    // accepted.
    target.mViewVerTag = Utils.findRequiredView(source, R.id.view_version_tag, "field 'mViewVerTag'");
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
    // Clicks for update checking come from the rl_check_update element. No target field receives
    // it, only viewCheckUpdate.
    view = Utils.findRequiredView(source, R.id.rl_check_update, "method 'onClick'");
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_camera, "method 'onClick'");
    viewMyCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev, "method 'onClick'");
    viewAddDev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_experience_center, "method 'onClick'");
    viewExperienceCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cloud_service_subscription, "method 'onClick'");
    viewCloudServiceSubscription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_faq, "method 'onClick'");
    viewFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Throws IllegalStateException on a second call, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the views. Code in target that touches these fields
    // afterwards will see null.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mTvUserTag = null;
    target.mTvMsgCenter = null;
    target.mTvModifyPsw = null;
    target.mTvZhuXiao = null;
    target.mDlMaim = null;
    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.mExperienceBtn = null;
    target.mCleanImg = null;
    target.mTvRefreshTag = null;
    target.mViewVerTag = null;
    target.mLeftText = null;

    // Listener removal follows field clearing, and each holder field is nulled right after its
    // listener so no view retains a path back to the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewMsgCenter.setOnClickListener(null);
    viewMsgCenter = null;
    viewModifyPsw.setOnClickListener(null);
    viewModifyPsw = null;
    viewZhuXiao.setOnClickListener(null);
    viewZhuXiao = null;
    viewExperienceBtn.setOnClickListener(null);
    viewExperienceBtn = null;
    viewCleanImg.setOnClickListener(null);
    viewCleanImg = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewMyCamera.setOnClickListener(null);
    viewMyCamera = null;
    viewAddDev.setOnClickListener(null);
    viewAddDev = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewExperienceCenter.setOnClickListener(null);
    viewExperienceCenter = null;
    viewCloudServiceSubscription.setOnClickListener(null);
    viewCloudServiceSubscription = null;
    viewFaq.setOnClickListener(null);
    viewFaq = null;
  }
}
