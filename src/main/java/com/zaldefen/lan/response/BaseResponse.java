package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * 请求局域网返回抽象类
 * 
 *
 * @param <T> 返回结果类型
 */
public abstract class BaseResponse<T extends BaseResult> implements Runnable {
	/** 需要am频道为模式 login session时 */
	public static final int AM_CHANNEL = 100;
	/** 需要pm频道为模式 login session时*/
	public static final int PM_CHANNEL = 101;
	/** 使用login session 中的 session */
	public static final int NO_CHANNEL = 102;
	/**
	 * Stays -1 for NO_CHANNEL, so doResquest then receives -1 as its handle.
	 */
	private int channel = -1;
	private int channelType;
	protected LanSession session;
	protected BaseResult.PlatCmd cmd;

	/**
	 * 构造方法
	 * 
	 * @param session 局域网回话
	 * @param channelType pm/am channel
	 * @param cmd 平台命令号
	 */
	public BaseResponse(LanSession session, int channelType, BaseResult.PlatCmd cmd) {
		this.session = session;
		this.channelType = channelType;
		this.cmd = cmd;
	}

	/**
	 * 构造方法(使用pmChannel)
	 * 
	 * @param session 局域网会话
	 * @param cmd 平台命令号
	 */
	public BaseResponse(LanSession session, BaseResult.PlatCmd cmd) {
		this(session, PM_CHANNEL, cmd);
	}
	
	@Override
	public void run() {
		T result = null;
		// onResponseResult is called exactly once per run. A missing channel reports
		// INVALID_CHANNEL, and any non-SUCCESS code from doResquest goes to getFailedData.
		if (checkChannel()) {
			int errcode = doResquest(channel);
			if (errcode != BaseResult.ResultCode.SUCCESS) {
				result = getFailedData(errcode);
			} else {
				result = getSuccessData(BaseResult.ResultCode.SUCCESS);
			}
		} else {
			result = getFailedData(BaseResult.ResultCode.INVALID_CHANNEL);
		}
		
		onResponseResult(result);
	}

	/**
	 * Uses only cmd and session, which matches equals. Two instances of the same class sharing
	 * both are equal whatever their channelType or state.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cmd == null) ? 0 : cmd.hashCode());
		result = prime * result
				+ ((session == null) ? 0 : session.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BaseResponse<?> other = (BaseResponse<?>) obj;
		// cmd is compared by reference.
		if (cmd != other.cmd)
			return false;
		if (session == null) {
			if (other.session != null)
				return false;
		} else if (!session.equals(other.session))
			return false;
		return true;
	}
	
	/**
	 * 检测会话句柄
	 * 
	 * @return true 可使用, false 不可使用
	 */
	protected boolean checkChannel() {
		boolean channelFlag = false;
		
		// An unrecognised channelType falls through as false, so run reports INVALID_CHANNEL.
		if (PM_CHANNEL == channelType) {
			channelFlag = checkPmChannel();
		} else if (AM_CHANNEL == channelType) {
			channelFlag = checkAmChannel();
	    } else if (NO_CHANNEL == channelType) {
	    	channelFlag = true;
	   }
		
		return channelFlag;
	}
	
	/**
	 * 检测PmChanel 是否可用
	 * 
	 * @return true 可使用, false 不可使用
	 */
	protected boolean checkPmChannel() {
		boolean flag = false;
		
		// Stored in the field so run can pass the same handle to doResquest.
		channel = session.checkPmChannel();
		if (channel >= 0) {
			flag = true;
		}
		
		return flag;	
	}
	
	/**
	 * 检测AmChannel是否可用
	 * 
	 * @return true 可用，否则 不可用
	 */
	protected boolean checkAmChannel() {
		boolean flag = false;
		channel = session.checkAmChannel();
		if (channel >= 0) {
			flag = true;
		}
		
		return flag;
	}

	
	/**
	 * 子类实现BaseRequest,对应视图发送请求.
	 * 
	 * @param channel 会话句柄
	 * 
	 * @return 错误码
	 */
	protected abstract int doResquest(int channel);
	
	/**
	 * 子类返回IBaseResult 子类实例
	 * 
	 * @param errorcode 错误码
	 * 
	 * @return  IBaseResult 子类实例
	 */
	protected abstract T getFailedData(int errorcode);
	
	/**
	 * 不同子类实现
	 * 
	 * @param resultCode 成功--->错误码
	 * 
	 * @return 封装好的 IbaseResult
	 */
	protected abstract T getSuccessData(int resultCode);
	
	
	/**
	 * 由于returh的值是在子线程中被调用,在子类中实现该方法
	 * ,以免造成multi-thread Async value.
	 * 
	 * @param result 请求完后,封装的result.
	 */
	public abstract void onResponseResult(T result);
	
	/**
	 * 获取会话类型
	 * 
	 * @return 会话类型
	 */
	public int getChannelType() {
		return channelType;
	}
	
	/**
	 * 获取命令号
	 * 
	 * @return 命令号
	 */
	public BaseResult.PlatCmd getPlatCmd() {
		return this.cmd;
	}
	
}
