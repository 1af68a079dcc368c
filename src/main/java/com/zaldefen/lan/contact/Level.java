/*
 * Maps three levels to the codes 0, 1 and 2; type() looks a level up by code and returns null for
 * any other code.
 */
package com.zaldefen.lan.contact;

/**
 * 级别枚举
 * 
 *
 */
public enum Level {
	HEIGH(0),
	MIDDLE(1),
	LOW(2);
	
	private int value;
	
	private Level(int value) {
		this.value = value;
	}
	
	/**
	 * 获取级别
	 * 
	 * @param value 伪代码
	 * 
	 * @return 级别
	 */
	public Level type(int value) {
		Level level = null;
		if (HEIGH.value == value) {
			level = HEIGH;
		} else if (MIDDLE.value == value) {
			level = MIDDLE;
		} else if (LOW.value == value) {
			level = LOW;
		}
		return level;
	}
	
	/**
	 * 获取级别具体值
	 * 
	 * @return 级别具体值
	 */
	public int value() {
		return value;
	}
}
