/*
 * Butter Knife binding for the doorbell child screen. The constructor looks up required views,
 * stores them into the activity's fields, and routes the next button through a debouncing listener
 * to target.onClick; unbind clears all of this once.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class AddDoorbellChildActivity_ViewBinding implements Unbinder {
    private AddDoorbellChildActivity target;
    private View nextButton;

    @UiThread
    public AddDoorbellChildActivity_ViewBinding(final AddDoorbellChildActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or has a different
        // view type.
        target.mIvDes = Utils.findRequiredViewAsType(source, R.id.iv_des, "field 'mIvDes'", ImageView.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
        nextButton = Utils.findRequiredView(source, R.id.btn_b_next, "method 'onClick'");
        // The debouncing listener drops rapid repeat clicks so finish isn't triggered twice.
        nextButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        AddDoorbellChildActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvDes = null;
        target.mTvDes = null;

        nextButton.setOnClickListener(null);
        nextButton = null;
    }
}
