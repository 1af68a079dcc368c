// Stand-in for the echo canceller's EchoProcessor (com.icare.echo), which no registry here serves.
// The processor handed to the AV decoder; it passes audio through unchanged.
package com.icare.echo;

public class EchoProcessor {
    /** True until EchoCancel.init finds full duplex on; the player then attaches no processor. */
    public static boolean disabled = true;
    private static final EchoProcessor instance = new EchoProcessor();

    public static EchoProcessor getInstance() {
        return instance;
    }
}
