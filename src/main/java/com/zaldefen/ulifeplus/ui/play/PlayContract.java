/*
 * Declares the view side of the play screen: the calls a presenter makes to update snapshots,
 * recording, talk and audio state, device details and status, loading, errors and orientation
 * layout.
 */
package com.zaldefen.ulifeplus.ui.play;

import com.obravia.platform.device.domain.DevParamInfo;
import com.zaldefen.ulifeplus.entity.Device;

import java.util.List;

public class PlayContract {

	interface View2 {

		public void showSnapshot(String imgPath);

		public void setTalking(boolean talking);

		/**
		 * isOpen true starts a recording and false stops it. A false return on stop makes the
		 * presenter delete the file at path.
		 */
		public boolean startRecord(boolean isOpen, String path, boolean playback);

		public void setAudioOn(boolean on);

		public void showDevParamInfo(DevParamInfo devParamInfo);

		public void showUpdateResult(int resultCode);

		public void showDeviceUpdate(Device device);

		public void showDeviceStatus(Device device);

		public void showRecordState(boolean isOnline, boolean replay);

		public void showDeviceList(List<Device> devices);

		public void setLoadingVisible(boolean isLoading);

		public void showDevice(Device device);

		public void showErrorCode(int errorCode);

		public void setLandscapeLayout();

		public void setPortraitLayout();

		public void setSpeakerOn(boolean bool);

		public void refreshMenu();

	}
}
