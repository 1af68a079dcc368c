package com.zaldefen.ulifeplus.events;

/**
 * EventBus events.
 */
public class MessageEvent {

    /** The network changed. */
    public static class NotifyNet {
        public final int type;

        public NotifyNet(int type) {
            this.type = type;
        }
    }

    /** A push message was stored; unread counts may change. */
    public static class NotifyInfo {
    }
}
