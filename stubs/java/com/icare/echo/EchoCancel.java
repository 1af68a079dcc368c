// Stand-in for the echo canceller's EchoCancel (com.icare.echo), which no registry here serves.
// It attaches the (pass-through) processor to playback only when full duplex is configured.
package com.icare.echo;

import android.content.Context;

public class EchoCancel {
    public static void init(Context context) {
        EchoProcessor.disabled = !EchoManager.fullDuplexEnabled;
    }
}
