package com.zaldefen.lan.contact;

/**
 * Kind of a LAN stream frame.
 */
public enum AvType {
	VIDEO,
	AUDIO
}
