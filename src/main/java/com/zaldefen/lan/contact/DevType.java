package com.zaldefen.lan.contact;

/**
 * Device kinds a LAN search asks for; the name is the search command.
 */
public enum DevType {
	ALL
}
