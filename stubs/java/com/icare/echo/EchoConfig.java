// Stand-in for the echo canceller's EchoConfig (com.icare.echo), which no registry here serves.
// It sets the same full-duplex setting as EchoManager.
package com.icare.echo;

public class EchoConfig {
    public static boolean enabled;

    public static void configure(boolean fullDuplex, String sfwVer) {
        enabled = fullDuplex;
        EchoManager.configure(fullDuplex, sfwVer);
    }
}
