/*
 * Connects ConnectDeviceActivity to its layout. It looks up ap_wifi_tv and ap_wifi_layout, stores
 * them in the activity's fields and sends clicks on both to onViewClicked, which tells them apart
 * by view id. It keeps its own references to the two views so that unbind can remove the
 * listeners.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class ConnectDeviceActivity_ViewBinding implements Unbinder {
    private ConnectDeviceActivity target;

    private View apWifiTvView;
    private View apWifiLayoutView;

    @UiThread
    public ConnectDeviceActivity_ViewBinding(final ConnectDeviceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, so a missing view fails
        // at bind time instead of showing up later as a null.
        view = Utils.findRequiredView(source, R.id.ap_wifi_tv, "field 'mApWifiTv' and method 'onViewClicked'");
        target.mApWifiTv = Utils.castView(view, R.id.ap_wifi_tv, "field 'mApWifiTv'", TextView.class);
        apWifiTvView = view;
        // The debouncing listener drops a click that follows another too closely, so a double tap
        // opens SetWifiActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ap_wifi_layout, "field 'mApWifiLayout' and method 'onViewClicked'");
        target.mApWifiLayout = Utils.castView(view, R.id.ap_wifi_layout, "field 'mApWifiLayout'", RelativeLayout.class);
        apWifiLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ConnectDeviceActivity target = this.target;
        // A second unbind throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mApWifiTv = null;
        target.mApWifiLayout = null;

        apWifiTvView.setOnClickListener(null);
        apWifiTvView = null;
        apWifiLayoutView.setOnClickListener(null);
        apWifiLayoutView = null;
    }
}
