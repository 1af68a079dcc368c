package com.zaldefen.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.avplayer.bean.StreamInfo;
import com.obravia.avplayer.bean.TFEventType;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;

/**
 * Live-view grid of four VideoPlayView slots. Screen type 11 shows the single (current) slot alone;
 * type 10 shows all four in a 2x2 grid, where an empty slot offers to add a device.
 */
public class MultiVideoPlayView extends ViewGroup {

	/**
	 * Events of the slots. Those without a device id come from the single view only.
	 */
	public interface OnAddDevPlayListener {
		void onDevResult(DevResult result);

		/** A slot with a device was tapped in screen type 10. */
		void switchToFullScreen(String deviceId);

		/** 0 for a picture of 720 lines or more, else 1. */
		void onVideoQualityChanged(String deviceId, int streamFlag);

		/** Player events: capture and record finished, cache full ... */
		void onStreamData(String deviceId, TFEventType flags, byte[] src, String recordInfo);

		void onStreamStat(String deviceId, StreamInfo si, long bytePerSec, long frmPerSec);

		void onDevCapLoaded(String deviceId, DevCap devCap);

		void setPlaying(boolean isPlaying);

		/** The single view was tapped in screen type 11. */
		void toggleControls();

		/** The first frame is shown. */
		void onStreamReady();
	}

	private final VideoPlayView[] views = new VideoPlayView[4];
	private int current;
	private VideoPlayView addSelected;
	private int screenType = 11;
	private OnAddDevPlayListener listener;

	public MultiVideoPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < views.length; i++) {
			views[i] = new VideoPlayView(context, this);
			addView(views[i]);
		}
		setScreenType(11);
	}

	public void setOnAddDevPlayListener(OnAddDevPlayListener listener) {
		this.listener = listener;
	}

	OnAddDevPlayListener getListener() {
		return listener;
	}

	public VideoPlayView getSingleView() {
		return views[current];
	}

	/** Slot 0 to 3. */
	public VideoPlayView getView(int index) {
		return views[index];
	}

	/** The slot whose add button was tapped last, or null. */
	public VideoPlayView getAddDevSelectedView() {
		return addSelected;
	}

	public int getScreenType() {
		return screenType;
	}

	/** 10: the 2x2 grid; 11: the single view alone. */
	public void setScreenType(int screenType) {
		this.screenType = screenType;
		for (int i = 0; i < views.length; i++) {
			views[i].setVisibility(screenType == 11 && i != current ? View.GONE : View.VISIBLE);
			if (screenType == 10 && views[i].getDevice() == null) {
				views[i].showAddDevice();
			}
		}
		requestLayout();
	}

	/** @return the slot showing the device, or -1 */
	public int indexOf(String deviceUid) {
		for (int i = 0; i < views.length; i++) {
			Device device = views[i].getDevice();
			if (device != null && device.deviceUid.equals(deviceUid)) {
				return i;
			}
		}
		return -1;
	}

	public void stopAll() {
		for (VideoPlayView view : views) {
			view.stopPlay();
		}
	}

	void selectForAdd(VideoPlayView view) {
		addSelected = view;
	}

	void onSlotClicked(VideoPlayView view) {
		if (listener == null) {
			return;
		}
		if (screenType == 10) {
			if (view.getDevice() != null) {
				for (int i = 0; i < views.length; i++) {
					if (views[i] == view) {
						current = i;
					}
				}
				listener.switchToFullScreen(view.getDevice().deviceUid);
			}
		} else {
			listener.toggleControls();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
		int cell = screenType == 10 ? 2 : 1;
		for (VideoPlayView view : views) {
			if (view.getVisibility() != View.GONE) {
				view.measure(MeasureSpec.makeMeasureSpec(width / cell, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height / cell, MeasureSpec.EXACTLY));
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < views.length; i++) {
			if (screenType == 11) {
				views[i].layout(0, 0, width, height);
			} else {
				int col = i % 2;
				int row = i / 2;
				views[i].layout(col * width / 2, row * height / 2, (col + 1) * width / 2, (row + 1) * height / 2);
			}
		}
	}
}
