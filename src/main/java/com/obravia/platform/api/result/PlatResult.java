/*
 * Base of every platform result: it records which command produced the result along with the raw
 * event type, code and JSON, then lets a subclass parse the JSON inside the constructor.
 * Subclasses override parseResponse and read the shared gson and responseCode fields. Because
 * parsing runs in the superclass constructor, subclass fields with explicit initializers are
 * assigned after parsing and overwrite whatever parseResponse set; fields without initializers
 * keep the parsed values.
 */
package com.obravia.platform.api.result;

import com.google.gson.Gson;

public class PlatResult
{
	/**
	 * Names the request or event a result belongs to; each subclass passes its own constant to the
	 * constructor.
	 */
	public enum PlatCmd
	{
		netConnect,
		appHeart, login, appGetBSAddress,
		regist, getAllAreaInfo, bindSmartDevice, shareSmartDevice,
		unbindSmartDevice, unbindSharedSmartDevice, modifyDeviceAttr,
		getDeviceList, checkDevcieBindStatus, modifyUserPassword,
		getVerifyCode, modifyPasswordByVerify, queryNewerVersion,
		NotifyDeviceStatus, PushMsg, registPush, unRegistPush,
		getDevPushStatus, setDevPushStatus, queryMsgInfo, getMsg,
		setMsgReaded, checkAppVersion, forceUnbindDevice,
		addUserPet, bindPetFeeder, getPetList, modifyPetInfo,
		deleteUserPet,querySubDevReport,addSubDevice,deleteSubDevice,
		modifySubDeviceName, getSubDevListRecord,getUserForceDev,
		addDeviceSensor,deleteDeviceSensor,modifyDevSensorInfo,getDevSensorList,
		getCloudOssInfo, getCloudVideoList, getCloudStreamUrlList,
		getCloudAlarmList, getCloudSetMenuInfo,getLastCloudAlarm,getLastCloudVideo,
		createOrder,queryOrder,verifyAliOrder,getAliOrderInfo,getPlan,
		createWeixinOrder,paypalServerPay,getCloudstoreService, getPaypalToken,
		getCloudAlarmVideoListByTime,getAllCloudAlarmVideoList,getCloudAlarmPicList,
		getCloudCurrentService,freePlan,freeOrderCreate,paymentFree,
		getAllDevicesSetMenuInfo,
		
		transferCloudService,
		//检查设备是否注册过
		checkDeviceRegister,
		appGetSubDeviceList,
		getShareUserList,
		getPinPortStatus,
		queryDeviceNetOnline,
		/**
		 * 重置密码登录通知
		 */
		modifyPWDNotify,
		/*场景任务*/
		addSceneTask,
		deleteSceneTask,
		modifySceneTask,
		getSceneTaskList,
		getSceneIfExeList,

		aiPubMsg,// 消息推送

		storeFaceImage,// 人脸录入

		setFaceBack,

		getRelationList,

		getEveryBody,

		deleteFace,

	}

	protected Gson gson;
	protected PlatCmd cmd;
	private int eventType;
	private int code;

    protected int responseCode;
	protected String json;

	/**
	 * Leaves every field null or zero and never calls parseResponse.
	 */
	public PlatResult() {
	}

	public PlatResult(PlatCmd platCmd, int eventType, int code, String json) {
		this.cmd = platCmd;
		this.eventType = eventType;
		this.code = code;
		// responseCode starts as the passed code; subclasses such as QueryNewerVersion may replace
		// it from the JSON during parsing.
		this.responseCode = code;
		this.json = json;
		// Must be created before parseResponse, which overriding subclasses use to deserialize.
		gson = new Gson();
		parseResponse(json);
	}

	/**
	 * The default does nothing, so results such as NetConnect carry only the command and codes.
	 */
	protected void parseResponse(String json) {
	}

	
	/**
	 * 通用的服务器返回结果
	 * @return 返回结果码
	 */
	public int getResponseCode() {
		return responseCode;
	}

	public PlatCmd getCmd()
	{
		return cmd;
	}

	@Override
	public String toString()
	{
		// The output includes the full raw JSON, so log lines grow with the size of the reply.
		return "PlatResult [platCmd=" + cmd + ", responseCode=" + responseCode + ", json=" + json + ", eventType=" + eventType + ", code=" + code + "]";
	}

}
