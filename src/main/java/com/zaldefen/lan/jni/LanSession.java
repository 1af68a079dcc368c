/*
 * Wraps a native LAN device library. Static calls set up the library, search for devices and tear
 * the library down. Each instance keeps the connection details and opens two native channels only
 * when they are needed: an AV channel for the audio and video streams and a PM channel for device
 * commands. checkAmChannel and checkPmChannel create and cache a channel handle. The release
 * methods destroy it and reset it to -1, so the next check connects again. StreamCallback and
 * MsgCallback forward frames and events to the abstract streamCallback and eventCallback, which
 * subclasses implement.
 */
package com.zaldefen.lan.jni;

import android.util.Log;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.AvType;
import com.zaldefen.lan.entity.AvFrame;
import com.zaldefen.lan.entity.DataCarrier;
import com.zaldefen.lan.entity.DeviceAttr;
import com.zaldefen.lan.entity.DownloadInfo;
import com.zaldefen.lan.entity.FileDay;
import com.zaldefen.lan.entity.FileMonth;
import com.zaldefen.lan.entity.ImageColor;
import com.zaldefen.lan.entity.Temp;
import com.zaldefen.lan.entity.VideoResolutionInfo;
import com.zaldefen.lan.entity.WifiInfo;

import java.util.List;

/**
 * 局域网操作抽象类
 * 
 *
 */
public abstract class LanSession {
	
	/**
	 * These static entry points act on the library as a whole and take no channel handle, unlike
	 * the instance methods below.
	 */
	public native static int NativeInit(boolean isDebug);

	public native static int NativeLanSearchDevice(String cmd, int timeminute);

	public native static int NativeUninit();

	public native static int NativeSetDebugEnable(boolean isDebug);

	public native static void LanGetDeviceBySearch(int index, LanDevice localDevice);

	/** am会话句柄 */
	protected int avChannel = -1;
	/** pm会话句柄 */
	protected int pmChannel = -1;
	/** 会话句柄 */	
	private long session = 0;
	/**
	 * The channel-creation calls get these details unchanged, so a channel can be rebuilt with
	 * them after it has been released.
	 */
	protected String addr;
	protected int port;
	protected String deviceId;
	protected String userName;
	protected String password;
	
	/**
	 * 构造方法
	 * 
	 * @param addr IP地址
	 * @param port 端口
	 * @param deviceId 设备 ID
	 * @param userName 用户名
	 * @param password 密码
	 */
	public LanSession(String addr, int port, String deviceId, String userName, String password) {
		// Only stores the details; no native channel exists until checkAmChannel or checkPmChannel
		// is called.
		this.addr = addr;
		this.port = port;
		this.deviceId = deviceId;
		this.userName = userName;
		this.password = password;
	}
	
	
	/**
	 * Returns the handle stored in avChannel; checkAmChannel and its callers treat only a
	 * non-negative value as usable.
	 */
	protected native int NativeAMCreateChannel(String addr, int port,String deviceId, String userName, String password);

	protected native int NativeAMDestroyChannel(int avChannel);

	/**
	 * The stream open and close calls take the handle returned by checkAmChannel.
	 */
	public native int NativeAMOpenAudioStream(int avChannel);

	public native int NativeAMOpenVideoStream(int avChannel);

	public native int NativeAMCloseAudioStream(int avChannel);

	public native int NativeAMCloseVideoStream(int avChannel);


	protected native int NativePMCreateChannel(String addr, int port,
			String deviceId, String userName, String password);

	protected native int NativePMDestroyChannel(int pmChannel);

	/**
	 * From here on the calls take the handle from checkPmChannel and return an int status;
	 * GetDevAttrResponse reads its passed-in DeviceAttr back after a zero return.
	 */
	public native int NativeCalibrationTime(int pmChannel, String time,	String timeZone);

	public native int NativeAMSwitchHdBd(int pmChannel, int mode);

	public native int NativeStartSpeak(int pmChannel);

	public native int NativeSendSpeakData(int pmChannel, byte[] data, int length);

	public native int NativeStopSpeak(int pmChannel);

	public native int NativeResetFactory(int pmChannel);

	public native int NativeDevTakePhoto(int pmChannel);

	public native int NativeSetPTZ(int pmChannel, int command);

	public native int NativeDeleteFile(int pmChannel, String fileName);

	public native int NativeStartDownloadVideo(int pmChannel,
			DownloadInfo downloadInfo);

	public native int NativeStopDownloadVideo(int pmChannel,
			DownloadInfo downloadInfo);

	public native int NativeSetElectricitySwitch(int pmChannel, int status);

	public native int NativeSetMotionSwitch(int pmChannel, int motionAlarm, int status);

	public native int NativeSetAudioSwitch(int pmChannel, int noiseAlarm, int status);

	public native int NativeCtrlCurAlarmRing(int pmChannel, int ringbk);

	public native int NativeSetDefaultAlarmRing(int pmChannel, int ring);

	public native int NativeSetTempSwitch(int pmChannel, int switchStatus, int level,
			String maxTemp, String minTemp);

	public native int NativeSysReqShutdown(int pmChannel);

	public native int NativeSysReqLed(int pmChannel, int status);

	public native int NativeSysReqRecord(int pmChannel, int status);

	public native int NativeGetNoiseLevel(int pmChannel);

	public native int NativeSetNoiseLevel(int pmChannel, int maxNoiseLevel);

	public native int NativeGetImageColor(int pmChannel, ImageColor imageColor);

	public native int NativeSetWifiInfo(int pmChannel, WifiInfo wifiInfo, int wifiMode);

	public native int NativeServerType(int pmChannel, int isInner);

	public native int NativeSetImageColor(int pmChannel, ImageColor imageColor);

	public native int NativeGetWifiList(int pmChannel, List<WifiInfo> wifiInfos);

	public native int NativeGetTemp(int pmChannel, Temp temp);

	public native int NativeSetWifiNew(int pmChannel, String ssid, String password);

	public native String NativeQueryDayLog(int pmChannel, String date);

        public native int NativeTransmit(int pmChannel, String cmd, DataCarrier data);

	/**
	 * Called only through releaseSession, and only while the session field is non-zero.
	 */
	public native int NativeRelease();

	public native int NativeGetDevAttr(int pmChannel, DeviceAttr deviceAttr);

	public native int NativeGetVideoListForMonth(int pmChannel, String requestDate, List<FileMonth> fileMonth);

	public native int NativeGetVideoListForDay(int pmChannel, String time, int isEvent, List<FileDay> fileDay);

	public native int NativeSetWorkEnvironment(int pmChannel, int workMode);
	
	public native int NativeGetWorkEnvironment(int pmChannel);
	
	public native int NativeGetRtspSwitchStatus(int pmChannel);

	public native int NativeSetRtspSwitchStatus(int pmChannel,int status);

        public native int NativeGetVideoResolutionInfo(int pmChannel,VideoResolutionInfo mainInfo, VideoResolutionInfo subInfo);

        public native int NativeSetVideoResolutionInfo(int pmChannel,VideoResolutionInfo mainInfo, VideoResolutionInfo subInfo);

        /**
         * GetVideoBrightnessResponse takes a non-negative return as the brightness and a negative
         * one as an error code.
         */
        public native int NativeGetVideoBrightness(int pmChannel);

        public native int NativeSetVideoBrightness(int pmChannel,int videoBrightness);


	/**
	 * 检测am会话是否存在，not存在则创建
	 * 
	 * @return am句柄
	 */
	public synchronized int checkAmChannel() {
		// Logs at error level on every call, whether or not a channel already exists.
		Log.e("checkPmChannel","checkAmChannel::"+addr+"||"+port+"||"+deviceId+"||"+userName+"||"+this);
		// Any non-negative handle is reused. Both -1, set by the constructor and by release, and a
		// negative native result fall through to a new creation attempt.
		if (avChannel >= 0) {
			return avChannel;
		}
		
		// The result is stored even when it is negative, so a failed creation is tried again on
		// the next call instead of being kept. The method is synchronized, so two threads cannot
		// both see an unusable handle and each create a channel.
		avChannel = NativeAMCreateChannel(addr, port, deviceId, userName, password);
		return avChannel;
	}
	
	/**
	 * 释放am会话
	 */
	public synchronized void releaseAmChannel() {
		// Skips the native destroy when there is no live handle, so calling release twice is
		// harmless.
		if (avChannel >= 0) {
			NativeAMDestroyChannel(avChannel);
			// Resetting to -1 makes the next checkAmChannel create a new channel.
			avChannel = -1;
		}
	}
	
	/**
	 * 检测pm会话是否存在，not存在则创建
	 * 
	 * @return pm句柄
	 */
	public synchronized int checkPmChannel() {
		Log.e("checkPmChannel","checkPmChannel::"+addr+"||"+port+"||"+deviceId+"||"+userName+"||"+this);
		// Works the same way as the AV check: a non-negative handle is reused, otherwise a new PM
		// channel is created and its result stored.
		if (pmChannel >= 0) {
			return pmChannel;
		}
		
		pmChannel = NativePMCreateChannel(addr, port, deviceId, userName, password);
		return pmChannel;
	}
	
	/**
	 * 释放pm会话
	 */
	public synchronized void releasePmChannel() {
		if (pmChannel >= 0) {
			NativePMDestroyChannel(pmChannel);
			// After the reset, checkPmChannel creates a new PM channel on its next call.
			pmChannel = -1;
		}
	}
	
	/**
	 * 释放会话
	 */
	public void releaseSession() {
		// The session field is cleared after NativeRelease, so a second call does nothing.
		if (session != 0) {
			NativeRelease();
			session = 0;
		}
	}
	
	/**
	 * 对局域网事件的回调
	 * 
	 * @param event 事件
	 * @param errcode 错误码
	 * @param data 返回数据
	 */
	public abstract void eventCallback(int event, int errcode, String data);
	
	/**
	 * 音视频流的回调
	 * 
	 * @param iFrame 是否i帧
	 * @param avTYPE 音视频帧
	 * @param dwSize 音视频帧大小
	 * @param dwFrameRate dwFrameRate
	 * @param dwTimeStamp 音视频产生时间戳
	 * @param gsVideoCap vidoe帧的能力
	 * @param gsReserved 保留字段
	 * @param data 数据
	 * @param dataLen 数据长度
	 */
	public void StreamCallback(int iFrame, int avTYPE, int dwSize,
			int dwFrameRate, int dwTimeStamp, int gsVideoCap,
			int gsReserved, byte[] data, int dataLen) {
		// Each callback builds a new AvFrame, so a frame passed on to streamCallback is never
		// reused.
		AvFrame avFrame = new AvFrame();
		Log.d("back",iFrame+"_"+avTYPE);
		// Only iFrame == 1 marks a key frame. avTYPE 1 maps to VIDEO and every other value to
		// AUDIO.
		avFrame.nIFrame = iFrame == 1;
		avFrame.nAVType = avTYPE ==1 ? AvType.VIDEO : AvType.AUDIO;
		// The copy covers the whole data array, not just dataLen bytes, so the frame owns its own
		// buffer. For example, a 4096-byte array with dataLen 1500 gives a 4096-byte copy with
		// dataLen 1500.
		avFrame.data = new byte[data.length];
		System.arraycopy(data, 0, avFrame.data, 0, avFrame.data.length);
		avFrame.dataLen = dataLen;
		avFrame.dwSize = dwSize;
		avFrame.dwFrameRate = dwFrameRate;
		avFrame.dwTimeStamp = dwTimeStamp;
		avFrame.gsVideoCap = gsVideoCap;
		avFrame.gsReserved = gsReserved;
		// Records local receipt time in milliseconds, separate from the device-supplied
		// dwTimeStamp.
		avFrame.lanTimeStamp = System.currentTimeMillis();
		streamCallback(avFrame);
	}

        /**
         * Passes event, errcode and data unchanged to eventCallback.
         */
        public void MsgCallback(int event, int errcode, String data){
		eventCallback(event, errcode, data);
        }

        public abstract void streamCallback(AvFrame avFrame);

}
