/*
 * Holds which DataManager operation ran and its status. Subclasses add that operation's payload.
 */
package com.zaldefen.ulifeplus.data.db.event;

/**
 * The outcome of one DataManager operation; status 0 means success.
 */
public class DataEvent {

    /**
     * One value per operation, so a listener can branch on getCmd before casting to the matching
     * subclass.
     */
    public enum Cmd {
        addPushMsg, deletePushMsgList, queryForAllPushMsg, updatePushMsg, deleteDevicePushMsg
    }

    private final Cmd cmd;
    private final int status;

    public DataEvent(Cmd cmd, int status) {
        this.cmd = cmd;
        this.status = status;
    }

    public Cmd getCmd() {
        return cmd;
    }

    public int getStatus() {
        return status;
    }
}
