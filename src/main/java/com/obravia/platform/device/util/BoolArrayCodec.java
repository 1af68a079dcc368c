package com.obravia.platform.device.util;

/**
 * Packs flags into one int for the device: bit i holds flags[i]. Null packs to 0.
 */
public class BoolArrayCodec {

    public static int encode(boolean[] flags) {
        int bits = 0;
        for (int i = 0; flags != null && i < flags.length && i < 32; i++) {
            if (flags[i]) {
                bits |= 1 << i;
            }
        }
        return bits;
    }
}
