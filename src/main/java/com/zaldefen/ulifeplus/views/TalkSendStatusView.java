/*
 * Shows the current talk state as centred text and starts hidden. Each show method records the
 * state, sets that state's string, recomputes visibility from the state and the forceGone flag,
 * and reports non-hidden states to the listener with a fixed progress value. hide records
 * STATUS_HIDDEN without reporting it.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.targa.silvercrest.wifi.doorbell.R;

/**
 * The talk state label. Each state change is reported with its progress: connecting and waiting
 * 0, sending and talking 50 (100 would mean the voice was sent).
 */
public class TalkSendStatusView extends android.support.v7.widget.AppCompatTextView {

    public interface OnTalkStatusListener {
        void onTalkStatus(int progress, int status);
    }

    public static final int STATUS_HIDDEN = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_WAITING = 2;
    public static final int STATUS_SENDING = 3;
    public static final int STATUS_TALKING = 4;

    private OnTalkStatusListener listener;
    private boolean forceGone;
    /**
     * Stored so that setForceGone can restore the right visibility for the current state when
     * forcing is lifted.
     */
    private int status = STATUS_HIDDEN;

    public TalkSendStatusView(Context context) {
        this(context, null);
    }

    public TalkSendStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public void setOnTalkStatusListener(OnTalkStatusListener listener) {
        this.listener = listener;
    }

    /** While true the view stays hidden whatever the state. */
    public void setForceGone(boolean forceGone) {
        this.forceGone = forceGone;
        // For example, after showTalking, setForceGone(true) hides the view and
        // setForceGone(false) brings it back; neither call reports to the listener.
        setVisibility(forceGone || status == STATUS_HIDDEN ? GONE : VISIBLE);
    }

    public void hide() {
        show(STATUS_HIDDEN, 0, 0);
    }

    public void showConnecting() {
        show(STATUS_CONNECTING, R.string.talk_status_connecting, 0);
    }

    public void showWaiting() {
        show(STATUS_WAITING, R.string.talk_status_waiting, 0);
    }

    public void showSending() {
        show(STATUS_SENDING, R.string.talk_status_sending, 50);
    }

    public void showTalking() {
        show(STATUS_TALKING, R.string.talk_status_talking, 50);
    }

    private void show(int status, int textRes, int progress) {
        this.status = status;
        // hide passes 0, so the last state's text is kept while the view is hidden.
        if (textRes != 0) {
            setText(textRes);
        }
        // Visible only when the view is not forced hidden and the state is not STATUS_HIDDEN.
        setVisibility(forceGone || status == STATUS_HIDDEN ? GONE : VISIBLE);
        // Reported even while forceGone keeps the view hidden.
        if (listener != null && status != STATUS_HIDDEN) {
            listener.onTalkStatus(progress, status);
        }
    }
}
