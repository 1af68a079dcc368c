// Stand-in for the AV library's frame sink (com.obravia.avplayer), whose library is not here.
package com.obravia.avplayer.surface;

import java.nio.ByteBuffer;

public interface GlRenderer {
    /** An I420 frame of width x height. */
    void render(ByteBuffer i420, int width, int height);
}
