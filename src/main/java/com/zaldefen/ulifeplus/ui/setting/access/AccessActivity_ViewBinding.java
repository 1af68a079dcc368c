/*
 * Connects AccessActivity to its layout. The constructor finds each required view by id, casts it
 * into the matching activity field, and gives every clickable view a debounced listener that
 * forwards to onViewClicked. It keeps its own references to the clickable views so that unbind can
 * detach their listeners after it nulls the activity's fields. Calling unbind a second time
 * throws, because the target reference is cleared on the first call.
 */
package com.zaldefen.ulifeplus.ui.setting.access;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class AccessActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and a null here marks the bindings as already cleared.
   */
  private AccessActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener. fl_alexa and
   * fl_google_assistant have no activity field, so these fields are the only references to them.
   */
  private View viewBackImg;

  private View viewBtnGuideAlexa;

  private View viewBtnJumpToAlexa;

  private View viewBtnGuideGoogleAssistant;

  private View viewBtnJumpToGoogleAssistant;

  private View viewFlAlexa;

  private View viewFlGoogleAssistant;

  @UiThread
  public AccessActivity_ViewBinding(final AccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and castView throws when the
    // view is not of the field's type. The description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // posted to the main thread runs, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // textTitle has no click handler, so it is found and cast in one call and no view reference is
    // kept for unbind.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_guide_alexa, "field 'btnGuideAlexa' and method 'onViewClicked'");
    target.btnGuideAlexa = Utils.castView(view, R.id.btn_guide_alexa, "field 'btnGuideAlexa'", Button.class);
    viewBtnGuideAlexa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jump_to_alexa, "field 'btnJumpToAlexa' and method 'onViewClicked'");
    target.btnJumpToAlexa = Utils.castView(view, R.id.btn_jump_to_alexa, "field 'btnJumpToAlexa'", Button.class);
    viewBtnJumpToAlexa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAlexa = Utils.findRequiredViewAsType(source, R.id.ll_alexa, "field 'llAlexa'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_guide_google_assistant, "field 'btnGuideGoogleAssistant' and method 'onViewClicked'");
    target.btnGuideGoogleAssistant = Utils.castView(view, R.id.btn_guide_google_assistant, "field 'btnGuideGoogleAssistant'", Button.class);
    viewBtnGuideGoogleAssistant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jump_to_google_assistant, "field 'btnJumpToGoogleAssistant' and method 'onViewClicked'");
    target.btnJumpToGoogleAssistant = Utils.castView(view, R.id.btn_jump_to_google_assistant, "field 'btnJumpToGoogleAssistant'", Button.class);
    viewBtnJumpToGoogleAssistant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGoogleAssistant = Utils.findRequiredViewAsType(source, R.id.ll_google_assistant, "field 'llGoogleAssistant'", LinearLayout.class);
    // fl_alexa has no field in the activity. Only its click is wired, and the view is passed on so
    // onViewClicked can switch on its id.
    view = Utils.findRequiredView(source, R.id.fl_alexa, "method 'onViewClicked'");
    viewFlAlexa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_google_assistant, "method 'onViewClicked'");
    viewFlGoogleAssistant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessActivity target = this.target;
    // Clearing target right after this check makes a repeated unbind throw here instead of calling
    // methods on views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.backImg = null;
    target.textTitle = null;
    target.btnGuideAlexa = null;
    target.btnJumpToAlexa = null;
    target.llAlexa = null;
    target.btnGuideGoogleAssistant = null;
    target.btnJumpToGoogleAssistant = null;
    target.llGoogleAssistant = null;

    // Listeners are detached before the references are dropped, since each anonymous listener
    // holds the activity through the final target captured in the constructor.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewBtnGuideAlexa.setOnClickListener(null);
    viewBtnGuideAlexa = null;
    viewBtnJumpToAlexa.setOnClickListener(null);
    viewBtnJumpToAlexa = null;
    viewBtnGuideGoogleAssistant.setOnClickListener(null);
    viewBtnGuideGoogleAssistant = null;
    viewBtnJumpToGoogleAssistant.setOnClickListener(null);
    viewBtnJumpToGoogleAssistant = null;
    viewFlAlexa.setOnClickListener(null);
    viewFlAlexa = null;
    viewFlGoogleAssistant.setOnClickListener(null);
    viewFlGoogleAssistant = null;
  }
}
