/*
 * Connects the about screen's views to its fields and click handlers: the constructor looks up
 * each view by id, casts it and stores it on the activity, and unbind undoes this. unbind may run
 * only once; a second call throws.
 */
package com.zaldefen.ulifeplus.ui.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View backImgView;

  private View userAgreementView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout and puts the description
    // string in its message, so a layout missing any of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap does not trigger back
    // navigation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'mTvVersionName'", TextView.class);
    target.mIvCompanyInfo = Utils.findRequiredViewAsType(source, R.id.iv_company_info, "field 'mIvCompanyInfo'", ImageView.class);
    // Bound only for its click, which goes to onViewClicked, whose switch ignores this id.
    view = Utils.findRequiredView(source, R.id.btn_user_agreement, "method 'onViewClicked'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mTvVersionName = null;
    target.mIvCompanyInfo = null;

    // Removing the listeners drops the references their anonymous classes hold to the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
  }
}
