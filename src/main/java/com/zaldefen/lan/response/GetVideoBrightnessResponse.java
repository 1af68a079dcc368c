/*
 * Reads the video brightness over the PM channel. A non-negative native return is the brightness;
 * a negative one is the error code, reported with brightness -1.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.GetVideoBrightnessResult;

/**
 * 获取亮度返回
 * 
 *
 */
public abstract class GetVideoBrightnessResponse extends BaseResponse<GetVideoBrightnessResult> {
	private int type;
	
	public GetVideoBrightnessResponse(LanSession session) {
		super(session, BaseResult.PlatCmd.getVideoBrightness);
	}

	@Override
	protected int doResquest(int channel) {
		type = session.NativeGetVideoBrightness(channel);
		// For example, a return of 50 gives SUCCESS with brightness 50, while -3 is passed on as
		// the error code.
		return type >= 0 ? BaseResult.ResultCode.SUCCESS : type;
	}

	@Override
	protected GetVideoBrightnessResult getFailedData(int errorcode) {
		return new GetVideoBrightnessResult(errorcode, -1);
	}

	@Override
	protected GetVideoBrightnessResult getSuccessData(int resultCode) {
		return new GetVideoBrightnessResult(resultCode, type);
	}

}
