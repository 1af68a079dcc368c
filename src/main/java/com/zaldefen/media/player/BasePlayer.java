/*
 * Feeds a live or recorded camera stream into a native decoder and hands the decoded output to
 * audio, rendering and subclass callbacks. Each incoming frame enters through onFrame. It is
 * filtered by frame type, and the first recognised header configures the audio output. The frame
 * is then appended to a cache file and pushed into the decoder. The decoder answers through
 * decCallBack and recCallBack. The shared flags playing, paused, audioSuppressed and audioStarted
 * decide whether audio is written and video is rendered. onFrame drops frames until startPlayer or
 * restartCache sets playing, and stopPlayer or release tears the decoder and cache stream down.
 */
package com.zaldefen.media.player;

import android.text.TextUtils;

import common.util.log.core.Logger;
import com.obravia.avplayer.AvPlayer;
import com.obravia.avplayer.bean.BufferMode;
import com.obravia.avplayer.bean.StreamInfo;
import com.obravia.avplayer.bean.TFEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.device.bean.StreamFrame;
import com.obravia.platform.device.callback.OnFrameCallback;
import com.zaldefen.media.player.util.FrameHeaderParser;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.icare.echo.EchoProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePlayer implements AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack, OnFrameCallback {

	/**
	 * Read only by initAudio: values 2 and 3 select the AudioOutput built with 8000, 4, 2.
	 */
	private int channelType;
	private GlRenderer renderer;
	private AvPlayer decoder;
	private AudioOutput audioTrack;
	private boolean paused;
	private boolean audioStarted = false;
	public boolean playing = false;
	private boolean firstFrameReported = false;
	private boolean headerParsed;
	private boolean fileOpened = false;
	/**
	 * Starts at -1 so the first rendered frame always reports a level. After that it holds 0 for
	 * frames at least 720 high and 1 for shorter ones.
	 */
	private int resolutionLevel = -1;
	private StreamType.Kind streamType = StreamType.Kind.LiveStream;

	// for tf record
	private boolean waitingKeyFrame = true;
	/**
	 * Set by TF_PLAYBACK_FINISH so that later REC_LOADING events are dropped; only startPlayer
	 * clears it.
	 */
	private boolean playbackFinished = false;
	private long lastFrameStamp = -1;
	List<Object> pendingFrames = new ArrayList();
	private boolean audioSuppressed = false;
	/**
	 * Opened lazily in append mode by onFrame and set back to null by closeCacheStream, so the
	 * next frame reopens it.
	 */
	FileOutputStream cacheFileStream;

	private final int hdHeight = 720;
	private final int sdHeight = 480;
	/**
	 * While true, the next onFrame deletes any existing cache file once before appending, so a new
	 * session starts from an empty file.
	 */
	public boolean cacheFileFresh = true;

	/**
	 * Only used to log the interval between consecutive YUV callbacks.
	 */
	long lastVideoTime;

	/**
	 * Registers this object for both decoder callbacks; the decoder itself is not initialised
	 * until startPlayer.
	 */
	public BasePlayer(int channelType) {
		decoder = new AvPlayer();
		this.decoder.setOnDecCallBack(this);
		this.decoder.setOnRecCallBack(this);
		this.channelType = channelType;
		headerParsed = false;
	}

	public void setRenderer(GlRenderer renderer) {
		this.renderer = renderer;
	}

	public void setStreamType(StreamType.Kind streamType) {
		this.streamType = streamType;
	}

	/**
	 * The fileOpened guard makes repeat calls no-ops until closeFile clears it.
	 */
	public void openFile(String filePath) {
		if (!fileOpened) {
			fileOpened = true;
			this.decoder.openFile(filePath, 101);
		}
	}

	/** 设置文件路径 **/
	public void openFileByType(String fileUrl, int type) {
		if (decoder != null) {
			Logger.log("player", "type=" + type + " >>> setFilePath >>> filePath=" + fileUrl);
			// Types 0 and 1 pass the URL through unchanged, type 2 restarts the cache first, and
			// any other type returns without touching the decoder.
			switch (type) {
			case 0:
			case 1:
				break;
			case 2:
				if (!TextUtils.isEmpty(fileUrl)) {
					waitingKeyFrame = false;
					restartCache();
				} else {
					restartCache();
					waitingKeyFrame = true;
				}
				// For type 2 the decoder always receives an empty path; the given URL only decides
				// the waitingKeyFrame value and appears in the log.
				fileUrl = "";
				break;
			default:
				return;
			}
			decoder.setFilePath(type, fileUrl, 100);
		}
	}

	/**
	 * Synchronized with startPlayer, restartCache and stopPlayer, so a frame is never cached or
	 * queued while the decoder is being stopped or restarted.
	 */
	@Override
	public synchronized void onFrame(String strDeviceId, StreamFrame frame) {
		if (!isPlayableFrame(frame.data)) {
			return;
		}

		// The header is parsed once per player, reading ints at offsets 4, 8 and 12. If no branch
		// matches, headerParsed stays false and the next frame is tried. For example, frame type 1
		// with code type 12 calls initAudio(52) and onStreamHeader(1, 52, rate). Frame type 50
		// wins over the code checks and passes its code type through unchanged.
		if (!headerParsed) {
			int nFrameType = FrameHeaderParser.readInt(frame.data, 4);
			int nCodeType = FrameHeaderParser.readInt(frame.data, 8);
			int nFrameRate = FrameHeaderParser.readInt(frame.data, 12);// 帧率
			Logger.log("Header", "nFrameType=" + nFrameType + ",nCodeType=" + nCodeType + ",nFrameRate=" + nFrameRate);
			if (nFrameType == 50) {
				initAudio(nCodeType);
				onStreamHeader(nFrameType, nCodeType, nFrameRate);
				headerParsed = true;
			} else if (nCodeType == 11 || nCodeType == 51) {
				initAudio(51);
				onStreamHeader(nFrameType, 51, nFrameRate);
				headerParsed = true;
			} else if (nCodeType == 12) {
				initAudio(52);
				onStreamHeader(nFrameType, 52, nFrameRate);
				headerParsed = true;
			} else if (nCodeType == 13) {
				initAudio(52);
				onStreamHeader(nFrameType, 52, nFrameRate);
				headerParsed = true;
			}
		}
		
		// Frames that arrive before startPlayer can still configure audio above, but they are
		// neither cached nor decoded.
		if(!playing || frame == null){
			return;
		}
		
		byte[] temp = new byte[frame.data.length];
		if (temp.length == 0) {
			Logger.log("VideoPlay", "temp.length=" + temp.length);
			return;
		}
		System.arraycopy(frame.data, 0, temp, 0, frame.data.length);
		// isTfRecFrame can set waitingKeyFrame as a side effect. A type-13 frame therefore returns
		// false yet still passes the check below, because the flag is already true by then.
		boolean isRec = isTfRecFrame(temp);
		if (!waitingKeyFrame && !isRec) {
			return;
		}

		String cachePath = FileUtils.getDir(UlifeplusApp.instance.userInfo.userName, "test") + File.separator + "textfile";
		File file = new File(cachePath);
		if (cacheFileFresh && file.exists()) {
			file.delete();
			cacheFileFresh = false;
		}

		// Write failures are only printed; the frame still goes to the decoder below.
		try {
			if (cacheFileStream == null) {
				cacheFileStream = new FileOutputStream(file, true);
			}
			cacheFileStream.write(temp);
			cacheFileStream.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// -20: cache buffer full
		if (decoder.putFrame(temp, temp.length, 1) == -20L) {
			onPlayerEvent(TFEventType.TF_CACHE_BUF_FULL, null, null);
		}
	}

	/**
	 * 处理录像相关帧
	 */
	private boolean isTfRecFrame(byte[] frame) {
		// Returns true only for frame type 12. Type 13 sets waitingKeyFrame and returns false, and
		// every other type returns false.
		int nFrameType = FrameHeaderParser.readInt(frame, 4);
		Logger.log("checkTfRecFrame", "nFrameType=" + nFrameType);
		if (nFrameType == 12) {
			return true;
		} else if (nFrameType == 13) {
			waitingKeyFrame = true;
		}
		return false;
	}

	public void setWaitingKeyFrame(boolean waitingKeyFrame) {
		this.waitingKeyFrame = waitingKeyFrame;
	}

	public void resetFirstFrame() {
		firstFrameReported = false;
	}

	public void setCacheSource(String cacheSource) {
		decoder.setSource(cacheSource);
	}

	/**
	 * Runs once per playing cycle. The decoder is initialised, given the echo processor and YUV
	 * output, sized with the app cache setting and started before playing is set. waitingKeyFrame
	 * is also set so that every playable frame is accepted.
	 */
	public synchronized void startPlayer() {
		if (!playing) {
			decoder.init();
			if (!EchoProcessor.disabled) {
				decoder.setEchoProcessor(true, EchoProcessor.getInstance());
			}
			decoder.setDecodeType(TFEventType.YUV420);
			Logger.log("app_cache", "cache_size=" + UlifeplusApp.cacheSize);
			decoder.setCache(BufferMode.StreamCache, UlifeplusApp.cacheSize, 200 * 1024);
			decoder.start(100);
			playing = true;
			waitingKeyFrame = true;
			playbackFinished = false;
		}
	}

	/**
	 * Clears playing around stop and start so decCallBack and recCallBack ignore output during the
	 * restart. It uses a fixed cache size of 200 and does not call init again or touch
	 * waitingKeyFrame.
	 */
	public synchronized void restartCache() {
		if (decoder != null) {
			playing = false;
			decoder.stop();
			decoder.setCache(BufferMode.StreamCache, 200, 200 * 1024);
			decoder.start(100);
			playing = true;
		}
	}

	/**
	 * Dispatches by event type. Audio is written only when audio is started, not paused, not muted
	 * and a track exists. A YUV frame calls onVideoStart once until resetFirstFrame, and is
	 * rendered and fed to adjustQuality only while playing, unpaused and with a renderer. Status
	 * events are forwarded to onPlayerEvent.
	 */
	@Override
	public void decCallBack(TFEventType eventType, byte[] displayBufAddr, int nPTS, int nWidth, int nHeight,
			int nChl, int nCodeType, int nYUVSize, int nFrameRate, String aiInfo) {
		if (TFEventType.AUDIO == eventType) {
			if (audioStarted && !paused && !audioSuppressed && audioTrack != null) {
				audioTrack.write(displayBufAddr, displayBufAddr.length);
			}
		} else if (TFEventType.YUV420 == eventType) {
			if (!firstFrameReported && playing) {
				firstFrameReported = true;
				onVideoStart();
			}
			long curTime = System.currentTimeMillis();
			Logger.log("video_xx", "time=" + (curTime - lastVideoTime) + ",curTime=" + curTime + ",isStartVideo="
					+ playing + ",isPause=" + paused + ",mGlRenderer=" + renderer + ",aiInfo=" + aiInfo);
			lastVideoTime = curTime;
			if (playing && !paused && renderer != null) {
				ByteBuffer byteBuffer = ByteBuffer.wrap(displayBufAddr);
				renderer.render(byteBuffer, nWidth, nHeight);
				adjustQuality(nWidth, nHeight);
			}
		} else if (TFEventType.TF_CACHE_BUF_IDLE == eventType || TFEventType.REC_LOADING == eventType
				|| TFEventType.REC_LOAD_SUCCESS == eventType) {
			if (TFEventType.REC_LOADING == eventType && playbackFinished) {
				return;
			}
			onPlayerEvent(eventType, null, null);
		} else if (TFEventType.TF_CAPTURE_FINISH == eventType || TFEventType.TF_RECORD_FINISH == eventType
				|| TFEventType.TF_PLAYBACK_FINISH == eventType) {
			Logger.log("player", "decCallBack >>> type=" + eventType);
			if (TFEventType.TF_PLAYBACK_FINISH == eventType) {
				playbackFinished = true;
			}
			onPlayerEvent(eventType, null, null);
		}

		// A separate if, so it runs regardless of the branches above. It appends the source size,
		// turning aiInfo "a" at 1920x1080 into "a|1920|1080".
		if (TFEventType.VIDEO_CUT_YUV == eventType) {
			aiInfo += "|" + nWidth + "|" + nHeight;// 原图尺寸
			Logger.log("VIDEO_CUT_YUV", "aiInfo=" + aiInfo);
			onPlayerEvent(eventType, displayBufAddr, aiInfo);
		}
	}

	public void resumePlayback() {
		paused = false;
	}

	public void pausePlayback() {
		paused = true;
	}

	public void unmuteAudio() {
		audioSuppressed = false;
	}

	public void muteAudio() {
		audioSuppressed = true;
	}

	/**
	 * The file is closed and audio stopped only if the player was playing. The decoder is stopped
	 * and released either way, but the reference is kept, unlike in release.
	 */
	public synchronized void stopPlayer() {
		if (playing) {
			playing = false;
			if (fileOpened) {
				closeFile();
			}
			if (audioStarted) {
				stopAudio();
			}
		}
		if (decoder != null) {
			decoder.stop();
			decoder.release();
		}
		closeCacheStream();
	}

	private synchronized void closeCacheStream() {
		if (cacheFileStream != null) {
			try {
				cacheFileStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			cacheFileStream = null;
		}
	}

	/**
	 * Marks audio as started even when no track exists yet, so initAudio plays the track as soon
	 * as the header creates it.
	 */
	public void startAudio() {
		if (!audioStarted) {
			if (audioTrack != null) {
				Logger.log("VideoPlay", "startAudio");
				audioTrack.play();
			}
			audioStarted = true;
		}
	}

	public void stopAudio() {
		if (audioStarted) {
			audioStarted = false;
			if (audioTrack != null) {
				Logger.log("VideoPlay", "stopAudio");
				audioTrack.stop();
			}
		}
	}

	/**
	 * Reports only transitions. Heights 1080, 1080, 480 produce onResolutionChanged(0) once and
	 * then onResolutionChanged(1).
	 */
	private void adjustQuality(int width, int height) {
		if (height >= hdHeight && (resolutionLevel < 0 || resolutionLevel == 1)) {
			resolutionLevel = 0;
			onResolutionChanged(resolutionLevel);
		} else if (height < hdHeight && (resolutionLevel < 0 || resolutionLevel == 0)) {
			resolutionLevel = 1;
			onResolutionChanged(resolutionLevel);
		}
	}

	/**
	 * Types 11, 12 and 13 always pass, and any type passes when the stream is not live. Live
	 * streams also accept 1, 2, 3, 50, 100 and 101.
	 */
	private boolean isPlayableFrame(byte[] frame) {
		int nFrameType = FrameHeaderParser.readInt(frame, 4);
		Logger.log("isFrameMatchStreamType", "nFrameType=" + nFrameType + ",streamType=" + streamType);
		if (nFrameType == 11 || nFrameType == 12 || nFrameType == 13) {
			return true;
		} else if (streamType != StreamType.Kind.LiveStream) {
			return true;
		} else if (nFrameType == 1 || nFrameType == 2 || nFrameType == 3 || nFrameType == 50
				|| nFrameType == 100 || nFrameType == 101) {
			return true;
		}
		return false;
	}

	/**
	 * Creates the track at most once. If startAudio ran earlier, playback starts here immediately
	 * unless the player is paused or muted.
	 */
	private void initAudio(int nCodeType) {
		if (audioTrack == null) {
			if (channelType == 2 || channelType == 3 || nCodeType == 0x34 || nCodeType == 0x35) {
				audioTrack = new AudioOutput(8000, 4, 2);
			} else {
				audioTrack = new AudioOutput();
			}
			int i = audioTrack.getMinBufferSize();
			Logger.log("AudioTrack", "minBuff=" + i);
			if (audioStarted) {
				if (!paused && !audioSuppressed) {
					audioTrack.play();
				}
			}
		}
	}

	public abstract void onVideoStart();

	public abstract void onResolutionChanged(int resolutionLevel);

	public abstract void onRecordFrame(StreamInfo streamInfo, long curRand, long totalRand);

	public abstract void onStreamHeader(int frameType, int nCodeType, int nFrameRate);

	public abstract void onPlayerEvent(TFEventType eventType, byte[] data, String aiInfo);

	public void closeFile() {
		if (fileOpened) {
			decoder.closeFile();
			fileOpened = false;
		}
	}

	/**
	 * Leaves decoder null. Methods that use it without a null check, such as startPlayer,
	 * openFile, setCacheSource and onFrame, must not be called afterwards.
	 */
	public void release() {
		if (audioTrack != null) {
			Logger.log("VideoPlay", "release");
			audioTrack.flush();
			audioTrack.release();
		}
		if (decoder != null) {
			decoder.stop();
			decoder.release();
			decoder.setOnDecCallBack(null);
			decoder.setOnRecCallBack(null);
			decoder = null;
		}
		closeCacheStream();
		renderer = null;
	}

	/**
	 * Record progress is passed to the subclass only while playing, so it is skipped during
	 * restartCache.
	 */
	@Override
	public void recCallBack(StreamInfo streamInfo, long curRand, long totalRand) {
		if (playing) {
			onRecordFrame(streamInfo, curRand, totalRand);
		}
	}
}
