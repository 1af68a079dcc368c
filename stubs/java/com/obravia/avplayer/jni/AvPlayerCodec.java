// Stand-in for the AV library's codec bridge (com.obravia.avplayer), whose native library is not here.
// Only its callback interfaces are used.
package com.obravia.avplayer.jni;

import com.obravia.avplayer.bean.StreamInfo;
import com.obravia.avplayer.bean.TFEventType;

public class AvPlayerCodec {

    /** Decoded data: args 4 and 5 are width and height; AvPlayer passes (pts, w, h, 0, codec, size, fps). */
    public interface OnDecCallBack {
        void decCallBack(TFEventType type, byte[] data, int pts, int width, int height, int chl, int codec,
                int size, int frameRate, String info);
    }

    /** Record progress: bytes written and milliseconds recorded so far. */
    public interface OnRecCallBack {
        void recCallBack(StreamInfo info, long size, long duration);
    }
}
