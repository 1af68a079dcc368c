package com.obravia.platform.device.bean;

/**
 * One frame of a device stream: a 24-byte little-endian header (payload length, frame type, codec,
 * frame rate, width, height) and the payload.
 */
public class StreamFrame {
    public byte[] data;

    public StreamFrame(byte[] data) {
        this.data = data;
    }
}
