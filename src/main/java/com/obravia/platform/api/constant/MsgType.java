package com.obravia.platform.api.constant;

/**
 * Kinds of message query.
 */
public class MsgType {
    public static final int HISTORY = 1;
}
