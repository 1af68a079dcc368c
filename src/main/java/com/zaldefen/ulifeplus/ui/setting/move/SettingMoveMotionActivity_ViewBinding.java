/*
 * Binds the motion settings activity's fields to views in its layout and routes clicks on the back
 * arrow, the save text and the select-all button to its onClick. The constructor looks up every
 * field by id, throwing when a required view is absent or has the wrong type. It keeps the three
 * clickable views so that unbind can detach their listeners. unbind nulls the activity's fields
 * and clears those listeners, and a second call throws.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.MoveMotionSelectView;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

public class SettingMoveMotionActivity_ViewBinding implements Unbinder {
    private SettingMoveMotionActivity target;

    /**
     * These are kept only so that unbind can remove the click listeners attached to them.
     */
    private View backImgView;
    private View selectAllView;
    private View rightTextView;

    @UiThread
    public SettingMoveMotionActivity_ViewBinding(final SettingMoveMotionActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message if the view is missing.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        backImgView = view;
        // The debouncing listener ignores clicks that follow in quick succession, so a double tap
        // does not run onClick twice.
        backImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Fields without click handling are looked up and cast in a single call.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        target.mMlvMove = Utils.findRequiredViewAsType(source, R.id.mlv_move, "field 'mMlvMove'", MotionLevelView.class);
        target.mMmsvSelectView = Utils.findRequiredViewAsType(source, R.id.mmsv_select_view, "field 'mMmsvSelectView'", MoveMotionSelectView.class);
        view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'mBtnSelectAll' and method 'onClick'");
        target.mBtnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'mBtnSelectAll'", Button.class);
        selectAllView = view;
        selectAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSivMoveSwitch = Utils.findRequiredViewAsType(source, R.id.siv_move_switch, "field 'mSivMoveSwitch'", SettingItemView.class);
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        rightTextView = view;
        rightTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvMoveDescription = Utils.findRequiredViewAsType(source, R.id.tv_move_description, "field 'mTvMoveDescription'", TextView.class);
        target.mIvSelectedView = Utils.findRequiredViewAsType(source, R.id.iv_selected_view, "field 'mIvSelectedView'", ImageView.class);
    }

    @Override
    public void unbind() {
        SettingMoveMotionActivity target = this.target;
        // The target reference doubles as the bound flag: because it is cleared right after this
        // check, a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mMlvMove = null;
        target.mMmsvSelectView = null;
        target.mBtnSelectAll = null;
        target.mSivMoveSwitch = null;
        target.mRightText = null;
        target.mTvMoveDescription = null;
        target.mIvSelectedView = null;

        // Removing the listeners drops the references to the activity that the anonymous classes
        // hold.
        backImgView.setOnClickListener(null);
        backImgView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
    }
}
