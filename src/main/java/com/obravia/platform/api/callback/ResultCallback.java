/*
 * Single-method listener through which platform results are delivered as PlatResult objects.
 */
package com.obravia.platform.api.callback;

import com.obravia.platform.api.result.PlatResult;

public interface ResultCallback
{
	/***
	 * 平台回调接口
	 * 
	 * @param platResult
	 */
	void onResult(PlatResult platResult);
}
