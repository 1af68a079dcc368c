/*
 * Drives the play screen: it keeps the current device, reacts to platform and device results, and
 * pushes the outcome to the view through PlayContract.View2. switchDevice loads a device by id
 * from DeviceManager, shows it, and moves result listening to a DeviceSubscription for that id;
 * release closes that subscription again. Recording and snapshots build timestamped file paths
 * under the user's file folder. onResume either refreshes the device state or finishes the
 * activity when no device is loaded.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.device.BaseDevice;
import com.obravia.platform.device.domain.DevParamInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.obravia.platform.device.result.SetUpdateResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.data.DeviceSubscription;
import com.zaldefen.ulifeplus.data.cloud.result.OrderQueryResult;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.util.NetworkUtils;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.Device.SubDevice;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.targa.silvercrest.wifi.doorbell.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayPresenter extends BasePresenter<PlayContract.View2> {

	/**
	 * talkEnabled is written only by setTalking, audioEnabled only by setAudioOn.
	 */
	public boolean audioEnabled, talkEnabled, autoPlay = true;

	/**
	 * Current device, reloaded from DeviceManager on switchDevice and on each device list
	 * response. onResume finishes the activity while it is null.
	 */
	protected Device device;
	protected SubDevice subDevice;

	/**
	 * Path built when recording starts and read again when it stops; it stays from one recording
	 * to the next.
	 */
	private String recordPath;

	private final String TAG = "PlayPresenter";

	/**
	 * Built lazily on the first not-Wi-Fi notice and reused afterwards.
	 */
	protected Dialog notWifiDialog;

	/**
	 * Only ever set to true, either by a queryOrder status of "1" or by a paymentFree response
	 * code of 0.
	 */
	protected boolean isPaid = false;

	private DeviceSubscription subscription;

	/**
	 * @param audioMode
	 *            Configuration.ORIENTATION_*: 2 landscape, 1 portrait
	 */
	public void onOrientationChanged(int audioMode) {
		if (audioMode == 2) {
			view.setSpeakerOn(false);
		} else if (audioMode == 1) {
			view.setSpeakerOn(true);
		}
	}

	@Override
	public void onResponse(PlatResult result) {
		PlatCmd cmd = result.getCmd();
		int responseCode = result.getResponseCode();
		if (PlatCmd.NotifyDeviceStatus == cmd) {
			// The device can still be null before switchDevice has run.
			if (device != null)
				view.showDeviceUpdate(device);
		} else if (result.getCmd() == PlatCmd.getCloudSetMenuInfo) {
			// Only these two response codes refresh the menu; any other code is ignored.
			if (responseCode == 1200 || responseCode == 1204) {
				if (view != null) {
					view.refreshMenu();
				}
			}
		} else if (result.getCmd() == PlatCmd.queryOrder) {
			OrderQueryResult orderQueryResult = (OrderQueryResult) result;
			if ("1".equals(orderQueryResult.status)) {
				isPaid = true;
			}
		} else if (result.getCmd() == PlatCmd.paymentFree) {
			if (result.getResponseCode() == 0) {
				isPaid = true;
			}
		} else if (PlatCmd.getDeviceList == cmd) {
			// deviceId is the inherited field, so a refreshed list replaces the device object for
			// the same id.
			device = DeviceManager.getInstance().getDevice(deviceId);
		}

	}

	@Override
	public void onDevResult(String devId, DevResult result) {
		DevCmd cmd = result.getDevCmd();
		int responseCode = result.getResponseCode();
		// Only update, cancel-update and parameter results are handled. Each cast below relies on
		// the command matching the result subclass.
		switch (cmd) {
		case setUpdate:
			hideLoading();
			if (responseCode == 0) {
				SetUpdateResult setUpdateResult = (SetUpdateResult) result;
				int updateCode = setUpdateResult.getResultCode();
				view.showUpdateResult(updateCode);
			} else {
				view.showErrorCode(responseCode);
			}

			break;
		case cancelUpdate:
			hideLoading();
			if (responseCode != 0) {
				String msg = ErrorMessages.getMessage(responseCode);
				showToast(msg);
			}

			break;
		case getDevParamInfo:
			GetDevParamInfoResult paramInfoResult = (GetDevParamInfoResult) result;
			DevParamInfo devParamInfo = paramInfoResult.getDevParamInfo();
			view.showDevParamInfo(devParamInfo);

			break;
		default:
			break;
		}
	}

	public void switchDevice(String deviceId, boolean showLodingView) {
		// the subscription below takes over from attachView's registration
		BaseDevice.removeDevResultListener(this.deviceId, this);
		this.deviceId = deviceId;
		device = DeviceManager.getInstance().getDevice(deviceId);
		setPlayState(showLodingView);
		// For a split device, the sub-device is picked by the inherited channel. Otherwise
		// subDevice keeps its earlier value.
		if (device.isMultiSplit) {
			subDevice = device.findSubDeviceByChannel(channel);
		}
		view.showDevice(device);
		if (subscription != null) {
			subscription.close();
		}
		// An empty id leaves no subscription at all, after any previous one has been closed.
		if (!TextUtils.isEmpty(this.deviceId)) {
			subscription = new DeviceSubscription(this.deviceId);
			subscription.register(this);
		}
	}

	public void setFullScreen(boolean landscape) {
		if (landscape) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			view.setLandscapeLayout();
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			view.setPortraitLayout();
		}
	}

	public void toggleRecording(boolean recording, boolean playback) {
		// recording true means a recording is running and this call stops it; false starts a new
		// one.
		if (recording) {
			// 视频录像
			if (!this.view.startRecord(false, recordPath, playback)) {
				// 录像失败删除文件
				File file = new File(recordPath);
				if (file.isFile() && file.exists()) {
					file.delete();
				}
			}
			// The media scan runs even when the failed file was just deleted.
			FileUtils.scanFile(activity, recordPath);
		} else {
			// 视频录像
			String userName = UlifeplusApp.instance.userInfo.userName;
			recordPath = FileUtils.getUserFileDir(UlifeplusApp.instance.userInfo.userName);
			// Gives, for example, <user dir>/<current millis>.mp4, which toggleRecording later
			// uses to stop or delete the recording.
			recordPath += File.separator + System.currentTimeMillis() + ".mp4";
			view.startRecord(true, recordPath, playback);
		}
	}

	public boolean checkDeviceChanged() {
		String deviceId = PlayPresenter.this.activity.getIntent().getStringExtra("EXTRA_DEVICE_ID");
		// If the intent now names another device, the presenter is released and attached again,
		// and false is returned. true means nothing changed.
		if (!TextUtils.equals(deviceId, PlayPresenter.this.deviceId)) {
			release();
			attachView(view, activity);
			return false;
		}
		return true;
	}

	public void initPlay() {
		List<Device> list = DeviceManager.getInstance().getDeviceList();
		List<Device> devices = new ArrayList<Device>(list);
		for (Iterator<Device> it = devices.iterator(); it.hasNext();) {
			Device item = it.next();
			// 只保留在线且非 2/3/4 类型的设备，当前设备为类型 3 时全部移除
			if (item.deviceType != 2 && item.deviceType != 4 && item.deviceType != 3 && device.deviceType != 3
					&& item.isPlatDevOnline()) {
				continue;
			}
			it.remove();
		}
		view.showDeviceList(devices);
		view.showDevice(device);
		view.showDeviceStatus(device);
	}

	public void setRecording(boolean recording) {
		toggleRecording(recording, false);
	}

	public void updateDeviceView() {
		view.showDevice(device);
	}

	public void setAudioOn(boolean enabled) {
		audioEnabled = enabled;
		view.setAudioOn(enabled);
	}

	public void capture() {
		String userName = UlifeplusApp.instance.userInfo.userName;
		String imgPath = FileUtils.getUserFileDir(UlifeplusApp.instance.userInfo.userName);
		imgPath += File.separator + System.currentTimeMillis() + ".jpg";
		view.showSnapshot(imgPath);
	}

	public void setTalking(boolean talking) {
		// Repeated calls with the same value do not reach the view.
		if (talkEnabled != talking) {
			talkEnabled = talking;
			view.setTalking(talking);
		}
	}

	@Override
	public void showNotWifiNotice(int type) {
		int mUserType = activity.getResources().getInteger(R.integer.user_type);
		// The dialog logic runs only for user types 1, 9 and 10 read from resources; any other
		// type returns without change.
		if (mUserType == 1 || mUserType == 10 || mUserType == 9) {
			if (mUserType == 20) {
				return;
			}
			// Type 0 shows the dialog; any other type hides it if it is showing.
			if (type == 0) {
				if (null == notWifiDialog) {
					notWifiDialog = new Dialog(activity, R.style.loading_dialog);
					notWifiDialog.setContentView(R.layout.dialog_not_wifi_notice);
					notWifiDialog.setCanceledOnTouchOutside(false);
					notWifiDialog.setCancelable(false);
					notWifiDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (null != notWifiDialog) {
								notWifiDialog.dismiss();
							}
						}
					});
				}
				notWifiDialog.show();
			} else {
				if (null != notWifiDialog && notWifiDialog.isShowing()) {
					notWifiDialog.dismiss();
				}
			}
		}
	}

	public void setPlayState(boolean isLoading) {
		view.setLoadingVisible(isLoading);
	}

	@Override
	public void onResume() {
		if (device != null) {
			boolean isOnline = false;
			if (device.isMultiSplit) {
				// A split device counts as online only when the chosen sub-device exists and is
				// online, and the parent is online too.
				isOnline = subDevice != null && subDevice.isOnline && device.isPlatDevOnline();
			} else {
				isOnline = device.isPlatDevOnline();
			}
			view.showRecordState(isOnline, true);
			view.showDevice(device);
			showNotWifiNotice(NetworkUtils.getNetworkType(activity));

		} else {
			activity.finish();
		}
	}

	@Override
	public void release() {
		// Base cleanup runs first, then the subscription from switchDevice is closed. The
		// reference is kept, so a later switchDevice calls close on it again.
		super.release();
		if (subscription != null) {
			subscription.close();
		}
	}

}
