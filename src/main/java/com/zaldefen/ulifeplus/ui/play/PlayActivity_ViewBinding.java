/*
 * Connects the play screen's layout to fields of a PlayActivity and routes taps on ten controls to
 * the activity's single onClick method. The constructor looks up each view by id in the given
 * root, casts it to the field's type and stores it on the target. It keeps its own reference only
 * to the ten views that received a listener. unbind reverses this: it clears the target's fields,
 * then detaches and forgets those listeners, and it may run only once per binding. The CM subclass
 * extends this constructor with more fields.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.ulifeplus.views.EnableLinearLayout;
import com.zaldefen.ulifeplus.views.PtzWheelView;
import com.zaldefen.ulifeplus.views.StateButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.VideoQualityView;
import com.targa.silvercrest.wifi.doorbell.R;

public class PlayActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is null after unbind, which is how a second unbind is detected.
     */
    private PlayActivity target;

    /**
     * Each of these ten fields keeps a clicked view so unbind can remove its listener. The
     * activity's own fields could not serve, since unbind nulls them first.
     */
    private View backView;
    private View rightView;
    private View playBackFileView;
    private View recordView;
    private View ptzView;
    private View videoQualityView;
    private View audioView;
    private View captureView;
    private View soothingMusicView;
    private View changeScreenView;

    @UiThread
    public PlayActivity_ViewBinding(final PlayActivity target, View view) {
        this.target = target;

        // Clickable views are fetched in two steps, a generic lookup then a cast, so the same View
        // can be kept here for the listener. The quoted text only names the field and method in
        // the error message.
        View backView = Utils.findRequiredView(view, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(backView, R.id.back_img, "field 'mBackImg'", ImageView.class);
        this.backView = backView;
        // Every listener forwards to target.onClick, which tells the buttons apart by the view
        // passed in. The debouncing base class drops further clicks until the main thread has run
        // its reset, so a quick double tap triggers one action.
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views bound without a listener go straight to their field through a single typed lookup.
        target.mTextTitle = Utils.findRequiredViewAsType(view, R.id.text_title, "field 'mTextTitle'", TextView.class);
        View rightView = Utils.findRequiredView(view, R.id.right_img, "field 'mRightImg' and method 'onClick'");
        target.mRightImg = Utils.castView(rightView, R.id.right_img, "field 'mRightImg'", ImageView.class);
        this.rightView = rightView;
        this.rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Video surface from the media player module, bound like any other view with no listener.
        target.mMutilViewPlayView = Utils.findRequiredViewAsType(view, R.id.mutil_view_play_view, "field 'mMutilViewPlayView'", MultiVideoPlayView.class);
        target.mRlPlay = Utils.findRequiredViewAsType(view, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
        View playBackFileView = Utils.findRequiredView(view, R.id.ibtn_play_back_file, "field 'mIbtnPlayBackFile' and method 'onClick'");
        target.mIbtnPlayBackFile = Utils.castView(playBackFileView, R.id.ibtn_play_back_file, "field 'mIbtnPlayBackFile'", ImageButton.class);
        this.playBackFileView = playBackFileView;
        this.playBackFileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View recordView = Utils.findRequiredView(view, R.id.ibtn_play_record, "field 'mIbtnPlayRecord' and method 'onClick'");
        target.mIbtnPlayRecord = Utils.castView(recordView, R.id.ibtn_play_record, "field 'mIbtnPlayRecord'", ImageButton.class);
        this.recordView = recordView;
        this.recordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View ptzView = Utils.findRequiredView(view, R.id.ibtn_play_ptz, "field 'mIbtnPlayPtz' and method 'onClick'");
        target.mIbtnPlayPtz = Utils.castView(ptzView, R.id.ibtn_play_ptz, "field 'mIbtnPlayPtz'", ImageButton.class);
        this.ptzView = ptzView;
        this.ptzView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Although the id reads as a text view, the field and the cast target are
        // VideoQualityView, so the layout must declare that class at this id.
        View videoQualityView = Utils.findRequiredView(view, R.id.tv_video_quality, "field 'mTvVideoQuality' and method 'onClick'");
        target.mTvVideoQuality = Utils.castView(videoQualityView, R.id.tv_video_quality, "field 'mTvVideoQuality'", VideoQualityView.class);
        this.videoQualityView = videoQualityView;
        this.videoQualityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The EnableLinearLayout containers bound here and at the end are plain fields. This
        // binding wires no clicks on them.
        target.mLlPlayCtrl = Utils.findRequiredViewAsType(view, R.id.ll_play_ctrl, "field 'mLlPlayCtrl'", EnableLinearLayout.class);
        target.mToolBar = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        View audioView = Utils.findRequiredView(view, R.id.sb_audio, "field 'mSbAudio' and method 'onClick'");
        target.mSbAudio = Utils.castView(audioView, R.id.sb_audio, "field 'mSbAudio'", StateButton.class);
        this.audioView = audioView;
        this.audioView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The speaker button is bound without a listener, unlike the audio and capture buttons on
        // either side of it.
        target.mSbSpeaker = Utils.findRequiredViewAsType(view, R.id.sb_speaker, "field 'mSbSpeaker'", StateButton.class);
        View captureView = Utils.findRequiredView(view, R.id.sb_capture, "field 'mSbCapture' and method 'onClick'");
        target.mSbCapture = Utils.castView(captureView, R.id.sb_capture, "field 'mSbCapture'", StateButton.class);
        this.captureView = captureView;
        this.captureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlPlaySpeakContent = Utils.findRequiredViewAsType(view, R.id.ll_play_speak_content, "field 'mLlPlaySpeakContent'", LinearLayout.class);
        // The ptz content field is declared as PtzWheelView, so the cast fails unless the layout
        // uses that view at this id.
        target.mRlPlayPtzContent = Utils.findRequiredViewAsType(view, R.id.rl_play_ptz_content, "field 'mRlPlayPtzContent'", PtzWheelView.class);
        target.mFlPlayBottomContent = Utils.findRequiredViewAsType(view, R.id.fl_play_bottom_content, "field 'mFlPlayBottomContent'", FrameLayout.class);
        target.mTalkStatusView = Utils.findRequiredViewAsType(view, R.id.talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
        target.mRlDevSwitch = Utils.findRequiredViewAsType(view, R.id.rl_dev_switch, "field 'mRlDevSwitch'", RelativeLayout.class);
        target.mTvCameraStatus = Utils.findRequiredViewAsType(view, R.id.tv_camera_status, "field 'mTvCameraStatus'", TextView.class);
        target.mLlPtzRooter = Utils.findRequiredViewAsType(view, R.id.ll_ptz_rooter, "field 'mLlPtzRooter'", LinearLayout.class);
        View soothingMusicView = Utils.findRequiredView(view, R.id.iv_soothingMusic, "field 'mIvSoothingMusic' and method 'onClick'");
        target.mIvSoothingMusic = Utils.castView(soothingMusicView, R.id.iv_soothingMusic, "field 'mIvSoothingMusic'", ImageView.class);
        this.soothingMusicView = soothingMusicView;
        this.soothingMusicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlRightCtrl = Utils.findRequiredViewAsType(view, R.id.ll_right_ctrl, "field 'mLlRightCtrl'", LinearLayout.class);
        // Last of the ten clickable views; the remaining containers are fields only.
        View changeScreenView = Utils.findRequiredView(view, R.id.iv_change_screen, "field 'mIvChangeScreen' and method 'onClick'");
        target.mIvChangeScreen = Utils.castView(changeScreenView, R.id.iv_change_screen, "field 'mIvChangeScreen'", ImageView.class);
        this.changeScreenView = changeScreenView;
        this.changeScreenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlRightMusic = Utils.findRequiredViewAsType(view, R.id.ll_right_music, "field 'mLlRightMusic'", LinearLayout.class);
        // Recycler view bound as a plain field; this binding sets no adapter or layout manager on
        // it.
        target.mRvAddDev = Utils.findRequiredViewAsType(view, R.id.rv_add_dev, "field 'mRvAddDev'", RecyclerView.class);
        target.mLlAddDevContent = Utils.findRequiredViewAsType(view, R.id.ll_add_dev_content, "field 'mLlAddDevContent'", LinearLayout.class);
        target.mLlPlayPtz = Utils.findRequiredViewAsType(view, R.id.ll_play_ptz, "field 'mLlPlayPtz'", EnableLinearLayout.class);
        target.mLlVideoQuality = Utils.findRequiredViewAsType(view, R.id.ll_video_quality, "field 'mLlVideoQuality'", EnableLinearLayout.class);
        target.mLlPlayCallback = Utils.findRequiredViewAsType(view, R.id.ll_play_callback, "field 'mLlPlayCallback'", EnableLinearLayout.class);
        target.mLlPlayRecord = Utils.findRequiredViewAsType(view, R.id.ll_play_record, "field 'mLlPlayRecord'", EnableLinearLayout.class);
    }

    /**
     * Implements Unbinder. It clears everything the constructor set in two passes: first the
     * target's fields, then the listeners held here.
     */
    @Override
    public void unbind() {
        // Copied to a local first so the target's fields can still be cleared after this binding
        // has dropped its own reference.
        PlayActivity target = this.target;
        // A second call finds null here and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so even if a later step throws, another call reports the
        // bindings as already cleared.
        this.target = null;

        // Every bound field, clickable or not, is nulled so the activity stops referencing views
        // of a layout it no longer uses.
        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mMutilViewPlayView = null;
        target.mRlPlay = null;
        target.mIbtnPlayBackFile = null;
        target.mIbtnPlayRecord = null;
        target.mIbtnPlayPtz = null;
        target.mTvVideoQuality = null;
        target.mLlPlayCtrl = null;
        target.mToolBar = null;
        target.mSbAudio = null;
        target.mSbSpeaker = null;
        target.mSbCapture = null;
        target.mLlPlaySpeakContent = null;
        target.mRlPlayPtzContent = null;
        target.mFlPlayBottomContent = null;
        target.mTalkStatusView = null;
        target.mRlDevSwitch = null;
        target.mTvCameraStatus = null;
        target.mLlPtzRooter = null;
        target.mIvSoothingMusic = null;
        target.mLlRightCtrl = null;
        target.mIvChangeScreen = null;
        target.mLlRightMusic = null;
        target.mRvAddDev = null;
        target.mLlAddDevContent = null;
        target.mLlPlayPtz = null;
        target.mLlVideoQuality = null;
        target.mLlPlayCallback = null;
        target.mLlPlayRecord = null;

        // Detaching the listeners matters because each anonymous listener holds the final target
        // parameter. A view that outlives the activity would otherwise keep it reachable.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.rightView.setOnClickListener(null);
        this.rightView = null;
        this.playBackFileView.setOnClickListener(null);
        this.playBackFileView = null;
        this.recordView.setOnClickListener(null);
        this.recordView = null;
        this.ptzView.setOnClickListener(null);
        this.ptzView = null;
        this.videoQualityView.setOnClickListener(null);
        this.videoQualityView = null;
        this.audioView.setOnClickListener(null);
        this.audioView = null;
        this.captureView.setOnClickListener(null);
        this.captureView = null;
        this.soothingMusicView.setOnClickListener(null);
        this.soothingMusicView = null;
        this.changeScreenView.setOnClickListener(null);
        this.changeScreenView = null;
    }
}
