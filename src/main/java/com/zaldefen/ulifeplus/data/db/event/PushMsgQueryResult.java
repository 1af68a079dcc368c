/*
 * Reports a queryForAllPushMsg outcome together with the messages read.
 */
package com.zaldefen.ulifeplus.data.db.event;

import com.zaldefen.ulifeplus.entity.PushMessage;

import java.util.List;

public class PushMsgQueryResult extends DataEvent {

    private final List<PushMessage> pushMessages;

    public PushMsgQueryResult(int status, List<PushMessage> pushMessages) {
        super(Cmd.queryForAllPushMsg, status);
        // The list is kept as passed, not copied, so later changes to it show through
        // getPushMessages.
        this.pushMessages = pushMessages;
    }

    public List<PushMessage> getPushMessages() {
        return pushMessages;
    }
}
