/*
 * Connects the views of the MainActivityCM layout to the activity's fields and sends clicks on
 * seventeen views to the activity's single onClick method, using ButterKnife's Utils lookup
 * helpers. The constructor finds each view by resource id inside source. Where the activity has a
 * matching field, it stores the view there. For each clickable view it installs a
 * DebouncingOnClickListener that forwards to target.onClick(v), so onClick has to tell the views
 * apart by v alone. The binding keeps every clickable view in its own private fields so that
 * unbind can detach their listeners later. unbind works only once, and afterwards every field it
 * bound on target is null.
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

public class MainActivityCM_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private MainActivityCM target;

  /**
   * One field per view that received a click listener, whether or not target also holds that view,
   * so unbind can reach all seventeen listeners.
   */
  private View viewBackImg;
  private View viewMsgCenter;
  private View viewModifyPsw;
  private View viewZhuXiao;
  private View viewDataPrivacy;
  private View viewLegalNotice;
  private View viewExperienceBtn;
  private View viewCleanImg;
  private View viewFile;
  private View viewMyCamera;
  private View viewAddDev;
  private View viewAbout;
  private View viewFeedback;
  private View viewExperienceCenter;
  private View viewCheckUpdate;
  private View viewCloudServiceSubscription;
  private View viewFaq;

  /**
   * Must run on the main thread because it sets listeners on views. Lookups run in order, and a
   * missing id or a view of the wrong class makes the ButterKnife helper throw partway through,
   * leaving target with only the fields set before the failure.
   */
  @UiThread
  public MainActivityCM_ViewBinding(MainActivityCM target, View source) {
    // The anonymous listeners below capture the constructor parameter target, not this field, so
    // nulling the field in unbind does not detach them; only removing the listeners does.
    this.target = target;

    View view;
    // The description text goes into the error raised when the id is absent. findRequiredView
    // followed by castView is used here instead of findRequiredViewAsType because the same view is
    // needed both as a typed field and as a listener holder.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // The enabled flag of DebouncingOnClickListener is shared by all its instances. A second click
    // arriving in the same frame, even on a different one of these views, is dropped until the
    // flag is re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards here, so the activity's onClick has to branch on v's id.
        target.onClick(v);
      }
    });
    // Display-only views get no listener and no binding field, so unbind only nulls target's
    // reference to them.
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
    view = Utils.findRequiredView(source, R.id.tv_data_privacy, "field 'tv_data_privacy' and method 'onClick'");
    target.tv_data_privacy = Utils.castView(view, R.id.tv_data_privacy, "field 'tv_data_privacy'", TextView.class);
    viewDataPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_legal_notice, "field 'tv_legal_notice' and method 'onClick'");
    target.tv_legal_notice = Utils.castView(view, R.id.tv_legal_notice, "field 'tv_legal_notice'", TextView.class);
    viewLegalNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // castView inside findRequiredViewAsType throws if the layout element at this id is not a
    // SlideMenu. The same holds for the toolbar, recycler and refresh views on the following lines
    // and their stated classes.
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
    // tv_file is both a target field and a click source, so it is nulled on target and has its
    // listener removed in unbind.
    view = Utils.findRequiredView(source, R.id.tv_file, "field 'tv_file' and method 'onClick'");
    target.tv_file = Utils.castView(view, R.id.tv_file, "field 'tv_file'", TextView.class);
    viewFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only for clicks are never assigned to a target field, so viewMyCamera and the
    // fields after it are the only handles unbind has on them.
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
    // Here the update-check click source is the tv_check_update id, and the activity keeps no
    // field for it.
    view = Utils.findRequiredView(source, R.id.tv_check_update, "method 'onClick'");
    viewCheckUpdate = view;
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
    MainActivityCM target = this.target;
    // A second call finds target already null and throws IllegalStateException, so callers must
    // not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding itself stops referencing the activity, and so that any later
    // call hits the check above.
    this.target = null;

    // After this, any code in target that reads these fields sees null rather than a stale view.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mTvUserTag = null;
    target.mTvMsgCenter = null;
    target.mTvModifyPsw = null;
    target.mTvZhuXiao = null;
    target.tv_data_privacy = null;
    target.tv_legal_notice = null;
    target.mDlMaim = null;
    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.mExperienceBtn = null;
    target.mCleanImg = null;
    target.mTvRefreshTag = null;
    target.tv_file = null;

    // Removing each listener drops the captured target reference from views that might outlive the
    // activity; the view field is then nulled so the binding releases the view too.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewMsgCenter.setOnClickListener(null);
    viewMsgCenter = null;
    viewModifyPsw.setOnClickListener(null);
    viewModifyPsw = null;
    viewZhuXiao.setOnClickListener(null);
    viewZhuXiao = null;
    viewDataPrivacy.setOnClickListener(null);
    viewDataPrivacy = null;
    viewLegalNotice.setOnClickListener(null);
    viewLegalNotice = null;
    viewExperienceBtn.setOnClickListener(null);
    viewExperienceBtn = null;
    viewCleanImg.setOnClickListener(null);
    viewCleanImg = null;
    viewFile.setOnClickListener(null);
    viewFile = null;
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
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewCloudServiceSubscription.setOnClickListener(null);
    viewCloudServiceSubscription = null;
    viewFaq.setOnClickListener(null);
    viewFaq = null;
  }
}
