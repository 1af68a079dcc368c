package com.zaldefen.lan.contact;

/**
 * 开关状态枚举类
 * 
 *
 */
public enum SwitchStatus {
	/** 打开 */
	ON(1),
	
	/** 关闭 */
	OFF(0);
	
	private int value;
	
	private SwitchStatus(int value) {
		this.value = value;
	}
	
	/**
	 * 根据伪代码获取开关状态
	 * 
	 * @param value 伪代码
	 * 
	 * @return 开关状态
	 */
	public SwitchStatus type(int value) {
		// Returns null for anything but 1 or 0. ON is declared first but maps to 1, so ordinal()
		// and value() differ.
		SwitchStatus status = null;
		if (ON.value == value) {
			status = ON;
		} else if (OFF.value == value) {
			status = OFF;
		}
		
		return status;
	}
	
	/**
	 * 获取开关状态伪代码
	 * 
	 * @return 开关状态伪代码
	 */
	public int value() {
		return value;
	}
}
