/*
 * Looks up DevMotionSettingActivity's three level views, its switch row, its label and its save
 * button by id, and sends save taps to onClick through a debouncing listener. The button view is
 * kept so that unbind can remove its listener. unbind clears every bound field and throws if it
 * runs a second time.
 */
package com.zaldefen.ulifeplus.ui.setting.motion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

public class DevMotionSettingActivity_ViewBinding implements Unbinder {
    private DevMotionSettingActivity target;

    private View viewSelectAll;

    @UiThread
    public DevMotionSettingActivity_ViewBinding(final DevMotionSettingActivity target, View source) {
        this.target = target;

        View view;
        target.mMlvMove = Utils.findRequiredViewAsType(source, R.id.mlv_move, "field 'mMlvMove'", DoorMotionLevelView.class);
        target.mMlvMove3 = Utils.findRequiredViewAsType(source, R.id.mlv_move3, "field 'mMlvMove3'", Door3MotionLevelView.class);
        target.mMlvMove4 = Utils.findRequiredViewAsType(source, R.id.mlv_move4, "field 'mMlvMove4'", Door4MotionLevelView.class);
        target.mSivMoveSwitch = Utils.findRequiredViewAsType(source, R.id.siv_move_switch, "field 'mSivMoveSwitch'", SettingItemView.class);
        target.mTvMoveSwitch = Utils.findRequiredViewAsType(source, R.id.tv_move_switch, "field 'mTvMoveSwitch'", TextView.class);
        // The button is found once, then cast into its field and kept in viewSelectAll so its
        // listener can be removed later.
        view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'mBtnSelectAll' and method 'onClick'");
        target.mBtnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'mBtnSelectAll'", Button.class);
        viewSelectAll = view;
        // The debouncing listener ignores rapid repeat taps, so one tap sends a single set
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DevMotionSettingActivity target = this.target;
        // target becomes null after the first call, so a repeated unbind fails here instead of
        // clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMlvMove = null;
        target.mMlvMove3 = null;
        target.mMlvMove4 = null;
        target.mSivMoveSwitch = null;
        target.mTvMoveSwitch = null;
        target.mBtnSelectAll = null;

        viewSelectAll.setOnClickListener(null);
        viewSelectAll = null;
    }
}
