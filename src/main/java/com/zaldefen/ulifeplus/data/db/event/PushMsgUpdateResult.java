/*
 * Reports an updatePushMsg outcome with the updated message and whether the update was silent.
 */
package com.zaldefen.ulifeplus.data.db.event;

import com.zaldefen.ulifeplus.entity.PushMessage;

public class PushMsgUpdateResult extends DataEvent {

    private final PushMessage pushMessage;
    private final boolean silentUpdate;

    /**
     * The command is always updatePushMsg, and status follows DataEvent, where 0 means success.
     * The silent flag is chosen by whoever builds the event.
     */
    public PushMsgUpdateResult(int status, PushMessage pushMessage, boolean silentUpdate) {
        super(Cmd.updatePushMsg, status);
        this.pushMessage = pushMessage;
        this.silentUpdate = silentUpdate;
    }

    public PushMessage getPushMessage() {
        return pushMessage;
    }

    /** A silent update is not shown again by the message list. */
    public boolean isSilentUpdate() {
        return silentUpdate;
    }
}
