/*
 * Butter Knife binding for ConfigWifiActivity: the constructor looks up the back image, title and
 * list views in source, stores them in the activity's fields, and wires the back image to
 * onViewClicked through a debouncing click listener. unbind clears those fields and detaches the
 * listener. Its body runs only once, because target is nulled on the first call.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class ConfigWifiActivity_ViewBinding implements Unbinder {
    private ConfigWifiActivity target;

    private View backView;

    @UiThread
    public ConfigWifiActivity_ViewBinding(final ConfigWifiActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the view is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        // Kept so unbind can remove the click listener from the same view.
        backView = view;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ConfigWifiActivity target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRecyclerView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
