// Stand-in for the AV library's BufferMode (com.obravia.avplayer), whose library is not here.
package com.obravia.avplayer.bean;

public enum BufferMode {
    /** Frames wait in a bounded queue until the decoder takes them. */
    StreamCache
}
