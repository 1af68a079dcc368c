/*
 * Fetches device attributes over the PM channel. doResquest has the native call fill a scratch
 * DeviceAttr and, on a zero return, copies it field by field into attr. Both result builders then
 * hand attr to GetDevAttrResult; subclasses still supply onResponseResult.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.entity.DeviceAttr;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.GetDevAttrResult;

/**
 * 获取设备参数
 * 
 *
 */
public abstract class GetDevAttrResponse extends BaseResponse<GetDevAttrResult> {
	/**
	 * Stays null until a request succeeds. A failed first request therefore returns null
	 * attributes, and a failure after an earlier success returns the previous attributes.
	 */
	protected DeviceAttr attr;
	
	public GetDevAttrResponse(LanSession session) {
		super(session, BaseResult.PlatCmd.getDevAttr);
	}

	@Override
	protected int doResquest(int channel) {
		DeviceAttr deviceAttr =new DeviceAttr();
		int ret = session.NativeGetDevAttr(channel, deviceAttr);
		// Only a return of 0 triggers the copy; any other value is returned unchanged as the error
		// code.
		if (ret == 0) {
			attr = new DeviceAttr();
			// Each string field is rebuilt with new String, which throws NullPointerException if
			// the native call left that field null.
			attr.devName = new String(deviceAttr.devName);
			attr.devId = new String(deviceAttr.devId);
			attr.wifiMac = new String(deviceAttr.wifiMac);
			attr.lineMac = new String(deviceAttr.lineMac);
			attr.devType = new String(deviceAttr.devType);
			attr.fw = new String(deviceAttr.fw);
			attr.hw = new String(deviceAttr.hw);
			attr.allSafety =deviceAttr. allSafety;
			attr.loopVideo =deviceAttr. loopVideo;
			attr.wdr = deviceAttr.wdr;
			attr.recordDuration = new String(deviceAttr.recordDuration);

			attr.motion = deviceAttr.motion;
			attr.noise = deviceAttr.noise;
			attr.night = deviceAttr.night;
			attr.alarmtone = deviceAttr.alarmtone;

			attr.MotionSensitivity = deviceAttr.MotionSensitivity;
			attr.AudioSensitivity = deviceAttr.AudioSensitivity;
			attr.TemperatureAlarm = deviceAttr.TemperatureAlarm;
			attr.Upperlimit = deviceAttr.Upperlimit;
			attr.Lowerlimit = deviceAttr.Lowerlimit;
			attr.tempType = deviceAttr.tempType;
			attr.lowbatery =deviceAttr. lowbatery;
			attr.PlayCradlesong = deviceAttr.PlayCradlesong;
                        attr.apSsid = new String(deviceAttr.apSsid);
			attr.apPsw = new String(deviceAttr.apPsw);
		}
		return ret;
	}

	@Override
	protected GetDevAttrResult getFailedData(int errorcode) {
		return new GetDevAttrResult(cmd, errorcode, attr);

	}

	@Override
	protected GetDevAttrResult getSuccessData(int resultCode) {
		return new GetDevAttrResult(cmd, resultCode, attr);
	}

}
