/*
 * Links the AP scan activity's annotated view fields and click method to views found under a
 * source view, and reverses that in unbind. Each required id is looked up, cast and stored on the
 * target. The Lan-scan button and the timeout text receive debouncing listeners that call
 * target.onClick. unbind nulls every field and listener and throws if called twice.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.BindStatusView;
import com.targa.silvercrest.wifi.doorbell.R;

public class AddVoiceScanActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, which treats null as already unbound.
     */
    private AddVoiceScanActivity target;

    /**
     * Both views are retained only so unbind can remove their listeners.
     */
    private View tvTimeOutView;
    private View btnLanScanView;

    @UiThread
    public AddVoiceScanActivity_ViewBinding(AddVoiceScanActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails if the id is missing or the view has another type. The quoted text
        // names the field in that error.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mBsvWifiStep1 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_1, "field 'mBsvWifiStep1'", BindStatusView.class);
        target.mBsvWifiStep2 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_2, "field 'mBsvWifiStep2'", BindStatusView.class);
        target.mBsvWifiStep3 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_3, "field 'mBsvWifiStep3'", BindStatusView.class);
        // Taken as a plain View because it is both a bound field and a click source. castView then
        // checks that it is a Button.
        view = Utils.findRequiredView(source, R.id.btn_lan_scan, "field 'mBtnLanScan' and method 'onClick'");
        target.mBtnLanScan = Utils.castView(view, R.id.btn_lan_scan, "field 'mBtnLanScan'", Button.class);
        btnLanScanView = view;
        // Clicks in quick succession are dropped, so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_out, "field 'mTvTimeOut' and method 'onClick'");
        target.mTvTimeOut = Utils.castView(view, R.id.tv_time_out, "field 'mTvTimeOut'", TextView.class);
        tvTimeOutView = view;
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
        AddVoiceScanActivity target = this.target;
        // Calling unbind a second time throws instead of silently returning.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mBsvWifiStep1 = null;
        target.mBsvWifiStep2 = null;
        target.mBsvWifiStep3 = null;
        target.mBtnLanScan = null;
        target.mTvTimeOut = null;

        // Clearing the listeners removes their captured reference to the target.
        btnLanScanView.setOnClickListener(null);
        btnLanScanView = null;
        tvTimeOutView.setOnClickListener(null);
        tvTimeOutView = null;
    }
}
