// Stand-in for the AV library's decoder and recorder (com.obravia.avplayer), whose native codec is not here.
// Frames are a 24-byte little-endian header + payload (/work/notes/NAMES.md "Frames"). A worker takes them
// from the cache and hands video back unchanged as I420 and audio as PCM; it writes the frames to a record
// file and captures frames as JPEG images.
package com.obravia.avplayer;

import android.graphics.Bitmap;

import com.icare.echo.EchoProcessor;
import com.obravia.avplayer.bean.BufferMode;
import com.obravia.avplayer.bean.StreamInfo;
import com.obravia.avplayer.bean.TFEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GLFrameRenderer;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AvPlayer {
    private static final int HEADER = 24;
    /** Frame size used when a video header gives none. */
    private static final int DEFAULT_SIZE = 16;
    private static final int CACHE_FULL = -20;

    private volatile AvPlayerCodec.OnDecCallBack decCallBack;
    private volatile AvPlayerCodec.OnRecCallBack recCallBack;
    private TFEventType decodeType = TFEventType.YUV420;
    private BlockingQueue<byte[]> cache = new LinkedBlockingQueue<byte[]>();
    private volatile Thread worker;
    private EchoProcessor echoProcessor;
    private int frameNo;

    private FileOutputStream recordFile;
    private StreamInfo recordInfo;
    private long recordStart, recordSize;
    private String capturePath;
    private byte[] lastFrame;
    private int lastWidth, lastHeight;

    public void init() {
        cache = new LinkedBlockingQueue<byte[]>();
        frameNo = 0;
    }

    public void setOnDecCallBack(AvPlayerCodec.OnDecCallBack callBack) {
        decCallBack = callBack;
    }

    public void setOnRecCallBack(AvPlayerCodec.OnRecCallBack callBack) {
        recCallBack = callBack;
    }

    public void setDecodeType(TFEventType type) {
        decodeType = type;
    }

    /** The cache holds up to `frames` frames; putFrame reports -20 when it is full. */
    public void setCache(BufferMode mode, int frames, int bytes) {
        cache = new LinkedBlockingQueue<byte[]>(Math.max(frames, 1));
    }

    public void setEchoProcessor(boolean enabled, EchoProcessor processor) {
        echoProcessor = enabled ? processor : null;
    }

    /** Starts the decode worker; it waits up to pollMs for each frame. */
    public synchronized void start(final int pollMs) {
        final BlockingQueue<byte[]> queue = cache;
        worker = new Thread("AvPlayer") {
            @Override
            public void run() {
                while (worker == this) {
                    try {
                        byte[] frame = queue.poll(pollMs, TimeUnit.MILLISECONDS);
                        if (frame != null && worker == this) {
                            decode(frame);
                        }
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        worker.start();
    }

    public synchronized void stop() {
        Thread running = worker;
        worker = null;
        if (running != null) {
            running.interrupt();
        }
    }

    public void release() {
        stop();
        closeFile();
        cache.clear();
        synchronized (this) {
            capturePath = null;
            lastFrame = null;
        }
    }

    /** @return 0, or -20 when the cache is full and the frame was dropped */
    public int putFrame(byte[] data, int length, int count) {
        return cache.offer(Arrays.copyOf(data, length)) ? 0 : CACHE_FULL;
    }

    /** Type 0: capture the next video frame to path; type 1: record the stream to path. */
    public void setFilePath(int type, String path, int mode) {
        if (type == 0) {
            synchronized (this) {
                capturePath = path;
            }
        } else if (type == 1) {
            openFile(path, mode);
        }
    }

    /** Records every following frame to path until closeFile or an end-of-record frame. */
    public void openFile(String path, int mode) {
        closeFile();
        try {
            FileOutputStream file = new FileOutputStream(path);
            synchronized (this) {
                recordFile = file;
                recordInfo = new StreamInfo();
                recordStart = System.currentTimeMillis();
                recordSize = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeFile() {
        FileOutputStream file;
        synchronized (this) {
            file = recordFile;
            recordFile = null;
        }
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            event(TFEventType.TF_RECORD_FINISH);
        }
    }

    /** Plays back the frames of a file recorded by openFile. */
    public void setSource(String path) {
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(path));
            try {
                byte[] header = new byte[HEADER];
                while (in.read(header, 0, 1) == 1) {
                    in.readFully(header, 1, HEADER - 1);
                    byte[] frame = Arrays.copyOf(header, HEADER + readInt(header, 0));
                    in.readFully(frame, HEADER, frame.length - HEADER);
                    cache.offer(frame);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes the last video frame to path as a JPEG image. */
    public void capture(String path) {
        byte[] frame;
        int width, height;
        synchronized (this) {
            frame = lastFrame;
            width = lastWidth;
            height = lastHeight;
        }
        if (frame == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            GLFrameRenderer.toBitmap(frame, width, height).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            event(TFEventType.TF_CAPTURE_FINISH);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void decode(byte[] frame) {
        int type = readInt(frame, 4);
        if (type == 13) {
            closeFile();
            event(TFEventType.TF_PLAYBACK_FINISH);
            return;
        }
        record(frame);
        int codec = readInt(frame, 8);
        int fps = readInt(frame, 12);
        byte[] payload = Arrays.copyOfRange(frame, HEADER, HEADER + Math.min(readInt(frame, 0), frame.length - HEADER));
        AvPlayerCodec.OnDecCallBack callBack = decCallBack;
        if (type == 50) {
            if (callBack != null) {
                callBack.decCallBack(TFEventType.AUDIO, payload, frameNo++, 0, 0, 0, codec, payload.length, fps, "");
            }
            return;
        }
        int width = readInt(frame, 16);
        int height = readInt(frame, 20);
        if (width <= 0 || height <= 0) {
            width = height = DEFAULT_SIZE;
        }
        byte[] yuv = Arrays.copyOf(payload, width * height * 3 / 2);
        String path;
        synchronized (this) {
            lastFrame = yuv;
            lastWidth = width;
            lastHeight = height;
            path = capturePath;
            capturePath = null;
        }
        if (callBack != null) {
            callBack.decCallBack(decodeType, yuv, frameNo++, width, height, 0, codec, yuv.length, fps, "");
        }
        if (path != null) {
            capture(path);
        }
    }

    private void record(byte[] frame) {
        StreamInfo info;
        long size, duration;
        synchronized (this) {
            if (recordFile == null) {
                return;
            }
            try {
                recordFile.write(frame);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            info = recordInfo;
            size = recordSize += frame.length;
            duration = System.currentTimeMillis() - recordStart;
        }
        AvPlayerCodec.OnRecCallBack callBack = recCallBack;
        if (callBack != null) {
            callBack.recCallBack(info, size, duration);
        }
    }

    private void event(TFEventType type) {
        AvPlayerCodec.OnDecCallBack callBack = decCallBack;
        if (callBack != null) {
            callBack.decCallBack(type, null, 0, 0, 0, 0, 0, 0, 0, "");
        }
    }

    private static int readInt(byte[] buf, int offset) {
        return ByteBuffer.wrap(buf, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }
}
