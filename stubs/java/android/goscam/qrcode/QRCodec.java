// Stand-in for the maker's device QR codec (android.goscam.qrcode), which no registry here serves;
// written from its callers. It reads "DEVQR:<device id>:<device type>:<smart Wi-Fi module>:<flags>",
// the flags being letters: F factory production, S shared by a user, Q Wi-Fi set by QR code,
// E Ethernet slot, A access point, V voice, U hard unbind, G 4G. Other text is no device code.
package android.goscam.qrcode;

public class QRCodec {
    public String szDevID;
    public int c_device_type;
    private int smartWifiModule;
    private String flags;

    public static QRCodec newRecognizedQRC(String text) {
        String[] parts = text.split(":", -1);
        if (parts.length != 5 || !"DEVQR".equals(parts[0])) {
            return null;
        }
        QRCodec codec = new QRCodec();
        try {
            codec.c_device_type = Integer.parseInt(parts[2]);
            codec.smartWifiModule = Integer.parseInt(parts[3]);
        } catch (NumberFormatException e) {
            return null;
        }
        codec.szDevID = parts[1];
        codec.flags = parts[4];
        return codec;
    }

    /** The sharing code of a device: what newRecognizedQRC reads as isIPCSharing. */
    public static String encodeSharing(String devId) {
        return "DEVQR:" + devId + ":0:0:S";
    }

    public int getSmartWifiModule() {
        return smartWifiModule;
    }

    public boolean hasSmartWifi() {
        return smartWifiModule != 0;
    }

    public boolean isFactoryProduction() {
        return flags.indexOf('F') >= 0;
    }

    public boolean isIPCSharing() {
        return flags.indexOf('S') >= 0;
    }

    public boolean hasScanQrConWifi() {
        return flags.indexOf('Q') >= 0;
    }

    public boolean hasEthernetSlot() {
        return flags.indexOf('E') >= 0;
    }

    public boolean hasAp() {
        return flags.indexOf('A') >= 0;
    }

    public boolean hasVoice() {
        return flags.indexOf('V') >= 0;
    }

    public boolean isSupportHardUnbind() {
        return flags.indexOf('U') >= 0;
    }

    public boolean has4G() {
        return flags.indexOf('G') >= 0;
    }
}
