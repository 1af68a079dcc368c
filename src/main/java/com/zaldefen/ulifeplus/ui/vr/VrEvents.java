/*
 * Declares a listener for disconnect events and text message events.
 */
package com.zaldefen.ulifeplus.ui.vr;

public class VrEvents {

    interface VrEventListener {

        void onDisconnected();

        void onMessage(final String message);
    }

}
