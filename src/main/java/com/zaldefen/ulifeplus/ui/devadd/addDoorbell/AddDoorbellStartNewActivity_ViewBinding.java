/*
 * Wires the three tiles of AddDoorbellStartNewActivity's layout to its onClick and keeps each view
 * in a field. ButterKnife's findRequiredView fails at bind time if an id is absent.
 * DebouncingOnClickListener ignores further clicks until the current one has been handled and its
 * reset has been posted to the main thread.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class AddDoorbellStartNewActivity_ViewBinding implements Unbinder {
    private AddDoorbellStartNewActivity target;
    private View viewWifiStation;
    private View viewWirelessCamera;
    private View viewDoorBell;

    @UiThread
    public AddDoorbellStartNewActivity_ViewBinding(AddDoorbellStartNewActivity target, View source) {
        this.target = target;
        // The description string appears only in the error raised when the view is missing.
        View view = Utils.findRequiredView(source, R.id.siv_wifi_station, "method 'onClick'");
        this.viewWifiStation = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners call the same method; onClick tells the tiles apart by view
                // id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.siv_wireless_camera, "method 'onClick'");
        this.viewWirelessCamera = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.siv_door_bell, "method 'onClick'");
        this.viewDoorBell = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    public void unbind() {
    }
}
