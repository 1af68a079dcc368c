/*
 * Plays one device channel's live stream into a GL surface and drives a PlayerOverlay through
 * integer status codes. setDevice creates the player, so it must run before startPlay. startPlay
 * registers the view as a DevResultListener for the device, then either opens the stream at once
 * or connects; onDevResult opens the stream once the connect succeeds and moves talk from opening
 * to talking. Most player callbacks are posted to the main-looper handler before they read status
 * or call the listener. Only the slot that MultiVideoPlayView reports as its single view forwards
 * results and playing state to the screen listener.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.obravia.avplayer.bean.StreamInfo;
import com.obravia.avplayer.bean.TFEventType;
import com.obravia.avplayer.surface.GLFrameRenderer;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.platform.device.BaseDevice;
import com.obravia.platform.device.connection.DeviceConnection;
import com.obravia.platform.device.listener.DevResultListener;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.view.PlayerOverlay;
import com.zaldefen.ulifeplus.entity.Device;

import java.util.TimeZone;

/**
 * One slot of MultiVideoPlayView: a video surface with the player overlay, playing the live stream of
 * one device channel. Status codes: video 20 loading, 21 idle, 22 playing, 24 paused (retry shown);
 * audio 30 on, 31 off; talk 51 opening, 52 talking, 53 closed; record 40 recording, 41 idle.
 */
public class VideoPlayView extends RelativeLayout implements DevResultListener {
	private final MultiVideoPlayView multiView;
	/**
	 * Bound to the main looper, so posted player callbacks change status and the overlay on the UI
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final GLFrameRenderer renderer;
	private final PlayerOverlay overlay;
	private BasePlayer player;
	private Device device;
	private int channel;
	private int quality;
	/**
	 * Starts as 11, half duplex, so by default startTalk mutes playback.
	 */
	private int audioMode = 11;
	private int videoStatus = 21, audioStatus = 31, recordStatus = 41;
	/**
	 * Volatile because the talk thread polls it on every loop pass while the main thread changes
	 * it in stopTalk and onDevResult.
	 */
	private volatile int talkStatus = 53;
	/**
	 * Written by onRecordFrame with the recording's duration and reset to 0 by startRecord.
	 */
	private long recordTime;

	public VideoPlayView(Context context, MultiVideoPlayView multiView) {
		super(context);
		this.multiView = multiView;
		GLFrameSurface surface = new GLFrameSurface(context, null);
		surface.setLayoutParams(new LayoutParams(-1, -1));
		addView(surface);
		// The renderer is made once per slot; each player made in newPlayer is given it, so the
		// surface survives player replacement.
		renderer = new GLFrameRenderer(surface);
		surface.setRenderer(renderer);
		overlay = new PlayerOverlay(context, this, handler) {
			@Override
			public void onRetryClicked() {
				startPlay();
			}

			@Override
			public void onAddDevice() {
				VideoPlayView.this.multiView.selectForAdd(VideoPlayView.this);
			}

			@Override
			public void onDeleteClicked() {
				// Stops before clearing the device, because stopPlay returns at once when device
				// is null and would leave the stream open and the listener registered.
				stopPlay();
				device = null;
				showAddDevice();
			}

			@Override
			public void onCameraSwitchedOn() {
				setCameraClosed(true);
				startPlay();
			}
		};
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap is decided by MultiVideoPlayView by screen type: in the grid it opens full
				// screen, otherwise it toggles the controls.
				VideoPlayView.this.multiView.onSlotClicked(VideoPlayView.this);
			}
		});
	}

	public Device getDevice() {
		return device;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	/**
	 * @param quality stream quality to open with, 0 or 1
	 */
	public void setDevice(Device device, int quality) {
		// The check compares references: a different Device object stops playback and releases the
		// old player, while the same object only takes the new quality.
		if (player != null && this.device != device) {
			stopPlay();
			player.release();
			player = null;
		}
		this.device = device;
		this.quality = quality;
		if (player == null) {
			player = newPlayer();
		}
	}

	/** 10 full duplex: device audio stays on while talking; 11 half duplex: it is muted. */
	public void setAudioMode(int audioMode) {
		this.audioMode = audioMode;
	}

	/** Opens the live stream, connecting first when needed; the first frame reports onStreamReady. */
	public void startPlay() {
		if (device == null) {
			return;
		}
		// Status 20 is set before connecting because the connect branch of onDevResult and
		// onFirstFrame both act only while loading.
		videoStatus = 20;
		overlay.updateStatus(20);
		// Clears the first-frame state so onVideoStart fires again and onFirstFrame can move this
		// start to playing.
		player.resetFirstFrame();
		// Registered before connect so that the connect result is not missed.
		BaseDevice.addDevResultListener(device.deviceUid, this);
		DeviceConnection connection = device.getConnection();
		if (connection.isConnected()) {
			openStream(connection);
		} else {
			connection.connect(channel);
		}
	}

	/** Once: a stream already open keeps playing. */
	private void openStream(DeviceConnection connection) {
		// Both startPlay and a successful connect result can reach here; once the player is
		// playing, later calls return.
		if (player.playing) {
			return;
		}
		player.startPlayer();
		// Seconds since the epoch, truncated to int.
		int utcSec = (int) (System.currentTimeMillis() / 1000);
		// Raw offset in whole hours plus 24, without daylight saving: UTC+8 gives 8 + 24 = 32,
		// UTC-5 gives 19, and UTC+5:30 truncates to 5, giving 29.
		int timeZone = TimeZone.getDefault().getRawOffset() / 3600000 + 24;
		connection.openStream(channel, StreamType.Kind.LiveStream.getValue(), device.getStreamPsw(), utcSec, timeZone, player);
		// The quality set by setDevice or setStreamQuality is requested right after the stream
		// opens.
		connection.switchStream(channel, quality);
	}

	public void stopPlay() {
		if (device == null || player == null) {
			return;
		}
		// Stopping talk first sets talkStatus to 53, which ends the microphone loop before the
		// stream closes.
		stopTalk();
		// After this, results for this device no longer reach the slot.
		BaseDevice.removeDevResultListener(device.deviceUid, this);
		DeviceConnection connection = device.getConnection();
		connection.closeStream(channel, StreamType.Kind.LiveStream.getValue(), player);
		player.stopPlayer();
		player.resetFirstFrame();
		videoStatus = 21;
		audioStatus = 31;
		overlay.setBackgroundVisibility(View.VISIBLE);
		if (isSingleView() && multiView.getListener() != null) {
			multiView.getListener().setPlaying(false);
		}
	}

	public void showPauseView() {
		videoStatus = 24;
		overlay.updateStatus(24);
	}

	/** Back to idle with neither loading nor retry shown. */
	public void resetStatus() {
		if (player != null) {
			player.resetFirstFrame();
		}
		videoStatus = 21;
		overlay.updateStatus(22);
	}

	void showAddDevice() {
		overlay.showAddDevice();
	}

	/** @return false when no video is playing */
	public boolean startRecord(String path) {
		// Only a playing stream (22) can be recorded; loading, idle and paused all return false.
		if (videoStatus != 22) {
			return false;
		}
		recordTime = 0;
		player.openFile(path);
		recordStatus = 40;
		overlay.setRecording(System.currentTimeMillis(), true);
		return true;
	}

	public void stopRecord() {
		// Safe to call with no player or no recording; the record status and overlay are reset
		// either way.
		if (player != null) {
			player.closeFile();
		}
		recordStatus = 41;
		overlay.setRecording(0, false);
	}

	/** Milliseconds recorded by the last recording. */
	public long getRecordTime() {
		return recordTime;
	}

	public int getRecordStatus() {
		return recordStatus;
	}

	public int getAudioStatus() {
		return audioStatus;
	}

	public int getTalkStatus() {
		return talkStatus;
	}

	public int getVideoStatus() {
		return videoStatus;
	}

	public boolean isPlaying() {
		return videoStatus == 22;
	}

	public boolean isTalking() {
		return talkStatus == 52;
	}

	public void startTalk() {
		// Starts only from closed (53), so repeated taps while opening or talking are ignored.
		if (device == null || talkStatus != 53) {
			return;
		}
		talkStatus = 51;
		// In half duplex the device audio is muted while talking; stopTalk or a rejected startTalk
		// unmutes it.
		if (audioMode == 11) {
			player.muteAudio();
		}
		// The device's answer comes back through onDevResult as a startTalk result.
		device.getConnection().startTalk(channel);
	}

	public void stopTalk() {
		if (device == null || talkStatus == 53) {
			return;
		}
		// Setting 53 from opening or talking also makes the talk thread leave its loop.
		talkStatus = 53;
		player.unmuteAudio();
		device.getConnection().stopTalk(channel);
	}

	public void startAudio() {
		if (player != null) {
			device.getConnection().startAudio(channel);
			player.startAudio();
			audioStatus = 30;
		}
	}

	/** The device keeps sending its audio; the player drops it. */
	public void stopAudio() {
		if (player != null) {
			player.stopAudio();
			audioStatus = 31;
		}
	}

	/** 0 or 1; reported back through onVideoQualityChanged when the picture size changes. */
	public void setStreamQuality(int quality) {
		this.quality = quality;
		if (device != null && (videoStatus == 20 || videoStatus == 22)) {
			// Sent only while loading or playing; otherwise the quality is only stored and used by
			// the next openStream.
			device.getConnection().switchStream(channel, quality);
		}
	}

	/** Captures the next frame to path as a JPEG image; onStreamData reports TF_CAPTURE_FINISH. */
	public void displaySnapshot(String path) {
		if (player != null) {
			player.openFileByType(path, 0);
		}
	}

	/** On the main thread. The screen gets the result first, while the talk status is still the one it asked with. */
	@Override
	public void onDevResult(String devId, DevResult result) {
		// Results for another device are ignored.
		if (device == null || !device.deviceUid.equals(devId)) {
			return;
		}
		MultiVideoPlayView.OnAddDevPlayListener listener = multiView.getListener();
		if (isSingleView() && listener != null) {
			listener.onDevResult(result);
		}
		DevResult.DevCmd cmd = result.getDevCmd();
		if (DevResult.DevCmd.connect == cmd) {
			// Opens only while still loading and with connect status 0; a connect that arrives
			// after stopPlay finds status 21 and is ignored.
			if (videoStatus == 20 && ((ConnectResult) result).getConnectStatus() == 0) {
				openStream(device.getConnection());
			}
		} else if (DevResult.DevCmd.startTalk == cmd && talkStatus == 51) {
			if (result.getResponseCode() == 0) {
				talkStatus = 52;
				// The microphone thread starts only after the device accepted the talk.
				sendMicrophone(device.getConnection());
			} else {
				// When the talk is rejected, it returns to closed and unmutes the device audio.
				talkStatus = 53;
				player.unmuteAudio();
			}
		}
	}

	/** While talking, sends the microphone to the device: 8 kHz 16-bit mono PCM, 40 ms a packet. */
	private void sendMicrophone(final DeviceConnection connection) {
		new Thread("talk") {
			@Override
			public void run() {
				int size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
				AudioRecord mic = null;
				try {
					// 640 bytes is one 40 ms packet: 8000 samples/s × 2 bytes × 0.04 s. The buffer
					// is never smaller than that.
					mic = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000,
							AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 640));
					byte[] packet = new byte[640];
					mic.startRecording();
					while (talkStatus == 52) {
						int n = mic.read(packet, 0, packet.length);
						// Only the bytes read are sent; a read of 0 tries again, and a negative
						// AudioRecord error code ends the loop.
						if (n > 0) {
							connection.sendTalkData(channel, packet, n);
						} else if (n < 0) {
							break;
						}
					}
					mic.stop();
				} catch (RuntimeException e) {
					// microphone unavailable: nothing is sent
				} finally {
					// Released in finally, so the microphone is freed even when construction or
					// startRecording throws.
					if (mic != null) {
						mic.release();
					}
				}
			}
		}.start();
	}

	private boolean isSingleView() {
		// True only for the slot at MultiVideoPlayView's current index, so in the grid just one
		// slot forwards to the listener.
		return multiView.getSingleView() == this;
	}

	private BasePlayer newPlayer() {
		BasePlayer basePlayer = new BasePlayer(device.productType) {
			@Override
			public void onVideoStart() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						onFirstFrame();
					}
				});
			}

			@Override
			public void onResolutionChanged(final int resolutionLevel) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (device != null && multiView.getListener() != null) {
							multiView.getListener().onVideoQualityChanged(device.deviceUid, resolutionLevel);
						}
					}
				});
			}

			@Override
			public void onRecordFrame(StreamInfo streamInfo, long size, long duration) {
				// Written directly without the handler; getRecordTime reads this value.
				recordTime = duration;
			}

			@Override
			public void onStreamHeader(int frameType, int nCodeType, int nFrameRate) {
			}

			@Override
			public void onPlayerEvent(final TFEventType eventType, final byte[] data, final String aiInfo) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (device != null && multiView.getListener() != null) {
							multiView.getListener().onStreamData(device.deviceUid, eventType, data, aiInfo);
						}
					}
				});
			}
		};
		basePlayer.setRenderer(renderer);
		return basePlayer;
	}

	private void onFirstFrame() {
		// Ignores a first frame posted after the stream was stopped, paused or the device cleared.
		if (device == null || videoStatus != 20) {
			return;
		}
		videoStatus = 22;
		overlay.updateStatus(22);
		overlay.setBackgroundVisibility(View.INVISIBLE);
		MultiVideoPlayView.OnAddDevPlayListener listener = multiView.getListener();
		if (isSingleView() && listener != null) {
			listener.setPlaying(true);
			// The device capabilities are handed to the screen together with the first frame.
			listener.onDevCapLoaded(device.deviceUid, device.getDevCap());
			listener.onStreamReady();
		}
	}
}
