package com.zaldefen.lan;

/**
 * One device that answered a LAN search; LanGetDeviceBySearch fills it.
 */
public class LanDevice {
	public String szDevID;
	public String szIpAddr;
	public int nPort;
	/** 1: the device is ready to be bound. */
	public int ybindFlag;

	private LanConnection connection;

	public synchronized LanConnection getConnection() {
		if (connection == null) {
			connection = new LanConnection(szIpAddr, nPort, szDevID, "admin", "");
		}
		return connection;
	}

	@Override
	public String toString() {
		return szDevID + "@" + szIpAddr + ":" + nPort + " bind=" + ybindFlag;
	}
}
