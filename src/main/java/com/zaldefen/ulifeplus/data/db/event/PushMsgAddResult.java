/*
 * Reports an addPushMsg outcome together with the message concerned.
 */
package com.zaldefen.ulifeplus.data.db.event;

import com.zaldefen.ulifeplus.entity.PushMessage;

public class PushMsgAddResult extends DataEvent {

    private final PushMessage pushMessage;

    /**
     * The command is fixed to addPushMsg, so callers pass only the status and the message.
     */
    public PushMsgAddResult(int status, PushMessage pushMessage) {
        super(Cmd.addPushMsg, status);
        this.pushMessage = pushMessage;
    }

    public PushMessage getPushMessage() {
        return pushMessage;
    }
}
