/*
 * Fills VrPlayActivity's view fields from a root view. It fails with an exception naming the field
 * when an id is missing or has the wrong type. The phone and record views share one debouncing
 * listener that forwards to target.onViewClicked, so that method has to tell them apart by view
 * id. unbind detaches the two listeners and can run only once.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Binds VrPlayActivity's @BindView fields and its record/snapshot clicks (onViewClicked).
 */
public class VrPlayActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as its already-unbound marker.
     */
    private VrPlayActivity target;
    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View recordView;
    private View phoneView;

    @UiThread
    public VrPlayActivity_ViewBinding(final VrPlayActivity target, View view) {
        this.target = target;
        // One listener instance serves both clickable views; its debouncing drops a rapid second
        // tap instead of calling onViewClicked twice.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        };
        target.mRlDevSwitch = Utils.findRequiredViewAsType(view, R.id.rl_dev_switch, "field 'mRlDevSwitch'", RelativeLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewpager'", ViewPager.class);
        target.mCusorImg = Utils.findRequiredViewAsType(view, R.id.cusor_img, "field 'mCusorImg'", ImageView.class);
        target.mTalkStatusView = Utils.findRequiredViewAsType(view, R.id.talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
        target.mVideoView = Utils.findRequiredViewAsType(view, R.id.vr_video_view, "field 'mVideoView'", VrVideoView.class);
        // Looked up as a plain View first so the same object can both be cast into the field and
        // receive the listener; the description string ends up in the exception message if the id
        // is missing.
        phoneView = Utils.findRequiredView(view, R.id.phone_tv, "field 'mPhoneTv' and method 'onViewClicked'");
        target.mPhoneTv = Utils.castView(phoneView, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
        phoneView.setOnClickListener(click);
        recordView = Utils.findRequiredView(view, R.id.record_tv, "field 'mRecordTv' and method 'onViewClicked'");
        target.mRecordTv = Utils.castView(recordView, R.id.record_tv, "field 'mRecordTv'", TextView.class);
        recordView.setOnClickListener(click);
        target.mSpeakTv = Utils.findRequiredViewAsType(view, R.id.speak_tv, "field 'mSpeakTv'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(view, R.id.activity_main_top_bar, "field 'mToolBar'", Toolbar.class);
        target.mTvCameraStatus = Utils.findRequiredViewAsType(view, R.id.tv_camera_status, "field 'mTvCameraStatus'", TextView.class);
        target.mRecordTips = Utils.findRequiredViewAsType(view, R.id.record_tips, "field 'mRecordTips'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
        target.mMidLayout = Utils.findRequiredViewAsType(view, R.id.mid_layout, "field 'mMidLayout'", RelativeLayout.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(view, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws here instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Only the binding's own references are dropped; the views already assigned to the
        // activity's fields stay assigned.
        target = null;
        phoneView.setOnClickListener(null);
        recordView.setOnClickListener(null);
        phoneView = null;
        recordView = null;
    }
}
