/*
 * Brightness reply, always tagged PlatCmd.getVideoBrightness, storing the response code and
 * brightness as given.
 */
package com.zaldefen.lan.result;

public class GetVideoBrightnessResult extends BaseResult {
	/** -1 when the request failed. */
	protected int brightness;

	public GetVideoBrightnessResult(int responseCode, int brightness) {
		super(PlatCmd.getVideoBrightness, responseCode);
		this.brightness = brightness;
	}
}
