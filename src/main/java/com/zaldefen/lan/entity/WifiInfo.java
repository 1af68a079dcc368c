package com.zaldefen.lan.entity;

/**
 * Wi-Fi network the device is told to join.
 */
public class WifiInfo {
	public String ssid;
	public String psw;
}
