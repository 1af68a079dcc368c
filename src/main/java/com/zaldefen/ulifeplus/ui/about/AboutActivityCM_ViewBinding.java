/*
 * Adds the user agreement click to the parent's bindings, so that on the CM screen taps reach
 * onClick instead of onViewClicked.
 */
package com.zaldefen.ulifeplus.ui.about;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class AboutActivityCM_ViewBinding extends AboutActivity_ViewBinding {

    private AboutActivityCM target;

    private View agreementView;

    @UiThread
    public AboutActivityCM_ViewBinding(final AboutActivityCM target, View source) {
        super(target, source);
        this.target = target;

        agreementView = Utils.findRequiredView(source, R.id.btn_user_agreement, "method 'onClick'");
        // A view holds a single click listener, so this replaces the one the parent constructor
        // set on the same view; the parent's unbind later clears it.
        agreementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }
}
