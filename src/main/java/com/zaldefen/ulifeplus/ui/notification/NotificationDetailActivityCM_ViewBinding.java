/*
 * Binds the notification detail screen's views to fields of its activity and sends clicks on the
 * exit and camera buttons to the activity's onViewClicked. The constructor looks up each view by
 * resource id in the given root and casts it to the field's type. It keeps the two clickable views
 * so that unbind can detach their listeners. unbind clears every field that was assigned, plus
 * both listeners, and may run only once per binding.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.avplayer.surface.GLFrameSurface;
import com.targa.silvercrest.wifi.doorbell.R;

public class NotificationDetailActivityCM_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null check there uses this to reject a second call.
     */
    private NotificationDetailActivityCM target;
    private View exitView;
    private View cameraView;

    @UiThread
    public NotificationDetailActivityCM_ViewBinding(NotificationDetailActivityCM target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from source or the view has another
        // type; the quoted text names the field in that error.
        target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
        target.mTvMsgType = Utils.findRequiredViewAsType(source, R.id.tv_msg_type, "field 'mTvMsgType'", TextView.class);
        target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTvMsgTime'", TextView.class);
        target.mTvMsgFrom = Utils.findRequiredViewAsType(source, R.id.tv_msg_from, "field 'mTvMsgFrom'", TextView.class);
        target.mTvHumitureValue = Utils.findRequiredViewAsType(source, R.id.tv_humiture_value, "field 'mTvHumitureValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iBtn_exit, "field 'mIBtnExit' and method 'onViewClicked'");
        target.mIBtnExit = Utils.castView(view, R.id.iBtn_exit, "field 'mIBtnExit'", ImageButton.class);
        exitView = view;
        // The debouncing listener suppresses repeat clicks that arrive before the next frame, and
        // it passes the clicked view on so the activity can tell which button fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iBtn_camera, "field 'mIBtnCamera' and method 'onViewClicked'");
        target.mIBtnCamera = Utils.castView(view, R.id.iBtn_camera, "field 'mIBtnCamera'", ImageButton.class);
        cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mGlSurfaceView = Utils.findRequiredViewAsType(source, R.id.m_glSurfaceView, "field 'mGlSurfaceView'", GLFrameSurface.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationDetailActivityCM target = this.target;
        // The field is copied to a local and set to null before anything is cleared, so a repeated
        // call fails here instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPicture = null;
        target.mTvMsgType = null;
        target.mTvMsgTime = null;
        target.mTvMsgFrom = null;
        target.mTvHumitureValue = null;
        target.mIBtnExit = null;
        target.mIBtnCamera = null;
        target.mGlSurfaceView = null;
        target.mProgressBar = null;

        // Listeners are removed through the kept views because the activity's button fields were
        // already set to null above.
        exitView.setOnClickListener(null);
        exitView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
    }
}
