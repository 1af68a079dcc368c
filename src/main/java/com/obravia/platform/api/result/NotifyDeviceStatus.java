/*
 * Converts a device status push into DeviceStatus beans, one per entry in the reply, each with
 * optional sub-device and pin lists. The response code is not consulted. Any non-null Body yields
 * a list, which is empty when DeviceStatus is absent. Callers read the result through
 * getDeviceStatusList, which returns null if the JSON had no Body.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.bean.DeviceStatus;
import com.obravia.platform.api.bean.PinStatus;
import com.obravia.platform.api.response.NotifyDeviceStatusResponse;

import java.util.ArrayList;
import java.util.List;

public class NotifyDeviceStatus extends PlatResult
{
	protected List<DeviceStatus> deviceStatusList;

	public NotifyDeviceStatus(int eventType, int code, String json) {
		super(PlatCmd.NotifyDeviceStatus, eventType, code, json);
	}

	
	public List<DeviceStatus> getDeviceStatusList()
	{
		return deviceStatusList;
	}

	@Override
	protected void parseResponse(String json)
	{
		NotifyDeviceStatusResponse notifyDevariceStatusResponse = gson.fromJson(json,
				NotifyDeviceStatusResponse.class);
		if (notifyDevariceStatusResponse != null && notifyDevariceStatusResponse.Body != null) {
			deviceStatusList = new ArrayList<DeviceStatus>();
			List<NotifyDeviceStatusResponse.StatusBody> statusBodyList = notifyDevariceStatusResponse.Body.DeviceStatus;
			for (int i = 0; statusBodyList != null && i < statusBodyList.size(); i++) {
				NotifyDeviceStatusResponse.StatusBody statusBody = statusBodyList.get(i);
				DeviceStatus deviceStatus = new DeviceStatus();
				deviceStatus.deviceId = statusBody.DeviceId;
				deviceStatus.status = statusBody.Status;
				// An empty or missing sub-device list leaves subDevices null rather than empty, so
				// readers must null-check it.
				if (statusBody.SubDevList != null && statusBody.SubDevList.size() > 0) {
					deviceStatus.subDevices = new ArrayList<DeviceStatus.SubDevice>();
					for (NotifyDeviceStatusResponse.SuvDev suvDev : statusBody.SubDevList) {
						DeviceStatus.SubDevice sub = new DeviceStatus.SubDevice();
						sub.chanNum = suvDev.ChanNum;
						sub.online = suvDev.Online;
						sub.subId = suvDev.SubId;
						deviceStatus.subDevices.add(sub);
					}
				}
				// The same null rule as subDevices applies here; each PinStatus takes the parent
				// DeviceId because only PinPort and PinPortStatus are read from each entry.
				if (statusBody.PinStatusList != null && statusBody.PinStatusList.size() > 0) {
					deviceStatus.pinStatusList = new ArrayList<PinStatus>();
					for (NotifyDeviceStatusResponse.Status status : statusBody.PinStatusList) {
						PinStatus pinStatus = new PinStatus();
						pinStatus.deviceId = statusBody.DeviceId;
						pinStatus.pinPort = status.PinPort;
						pinStatus.pinPortStatus = status.PinPortStatus;
						deviceStatus.pinStatusList.add(pinStatus);
					}
				}
				// Added even when both inner lists are null, so output count and order match the
				// reply's entries; for example, three entries give three DeviceStatus objects.
				deviceStatusList.add(deviceStatus);
			}
		}
	}


}
