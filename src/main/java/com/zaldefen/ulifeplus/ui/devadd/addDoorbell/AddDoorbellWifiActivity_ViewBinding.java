/*
 * Binds AddDoorbellWifiActivity's widgets into its package-visible fields and routes clicks on
 * five views to its onClick. A view that is both a field and a click target is found once with
 * findRequiredView, type-checked with castView, and then given a listener. Plain fields use
 * findRequiredViewAsType, and wifi_selecte_rem_psw is bound for clicks only. Each lookup fails at
 * bind time if its id is missing or the view has the wrong type, so every @BindView field is set
 * before this constructor returns.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class AddDoorbellWifiActivity_ViewBinding implements Unbinder {
    private AddDoorbellWifiActivity target;
    /**
     * The clicked views are kept here as well as in the activity's fields; the remember-password
     * row exists only here.
     */
    private View viewBackImg;
    private View viewEtWifiSsid;
    private View viewNextStep;
    private View viewTvWifiSsid;
    private View viewRemPsw;

    @UiThread
    public AddDoorbellWifiActivity_ViewBinding(AddDoorbellWifiActivity target, View source) {
        this.target = target;
        // The description names both the field and the method, so a bind-time error points at
        // whichever annotation needs the view.
        View view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        this.viewBackImg = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards to the one onClick, which branches on the view id.
                target.onClick(v);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        target.mCboxShowPwd = Utils.findRequiredViewAsType(source, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
        target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
        // A click here is routed to onClick, where the et_wifi_ssid case shows the network list.
        view = Utils.findRequiredView(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid' and method 'onClick'");
        target.mEtWifiSsid = Utils.castView(view, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", EditText.class);
        this.viewEtWifiSsid = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wifi_ssid, "field 'tv_wifi_ssid' and method 'onClick'");
        target.tv_wifi_ssid = Utils.castView(view, R.id.tv_wifi_ssid, "field 'tv_wifi_ssid'", TextView.class);
        this.viewTvWifiSsid = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_wifi_notice = Utils.findRequiredViewAsType(source, R.id.tv_wifi_notice, "field 'tv_wifi_notice'", TextView.class);
        target.ll_normal_notice = Utils.findRequiredViewAsType(source, R.id.ll_normal_notice, "field 'll_normal_notice'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "field 'btn_add_dev_next_step' and method 'onClick'");
        target.btn_add_dev_next_step = Utils.castView(view, R.id.btn_add_dev_next_step, "field 'btn_add_dev_next_step'", Button.class);
        this.viewNextStep = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mWifiRecycler = Utils.findRequiredViewAsType(source, R.id.wifi_recycler, "field 'mWifiRecycler'", RecyclerView.class);
        target.mLlListWifi = Utils.findRequiredViewAsType(source, R.id.ll_list_wifi, "field 'mLlListWifi'", LinearLayout.class);
        target.mCheckBoxRempsw = Utils.findRequiredViewAsType(source, R.id.check_box_rempsw, "field 'mCheckBoxRempsw'", CheckBox.class);
        // Bound for clicks only: the row toggles mCheckBoxRempsw in onClick, so the activity needs
        // no field for it.
        view = Utils.findRequiredView(source, R.id.wifi_selecte_rem_psw, "method 'onClick'");
        this.viewRemPsw = view;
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
