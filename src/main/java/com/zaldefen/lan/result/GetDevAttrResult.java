/*
 * Pairs a BaseResult command and response code with the DeviceAttr that was passed in.
 */
package com.zaldefen.lan.result;

import com.zaldefen.lan.entity.DeviceAttr;

public class GetDevAttrResult extends BaseResult {
	protected DeviceAttr attr;

	public GetDevAttrResult(PlatCmd cmd, int responseCode, DeviceAttr attr) {
		super(cmd, responseCode);
		this.attr = attr;
	}
}
