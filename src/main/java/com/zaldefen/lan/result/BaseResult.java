package com.zaldefen.lan.result;

/**
 * Result of a LAN request.
 */
public abstract class BaseResult {

	public enum PlatCmd {
		getDevAttr,
		getVideoBrightness
	}

	public static class ResultCode {
		public static final int SUCCESS = 0;
		/** No am/pm channel could be opened. */
		public static final int INVALID_CHANNEL = -1;
	}

	protected PlatCmd cmd;
	protected int responseCode;

	public BaseResult(PlatCmd cmd, int responseCode) {
		this.cmd = cmd;
		this.responseCode = responseCode;
	}
}
