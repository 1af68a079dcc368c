/*
 * Holds one string name and one integer code, with no behavior.
 */
package com.obravia.platform.api.bean;

public class NameCode
{
	public String name;
	public int code;
}
