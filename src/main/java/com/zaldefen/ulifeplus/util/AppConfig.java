package com.zaldefen.ulifeplus.util;

/**
 * App settings kept in SpUtils; save() writes the current fields.
 */
public class AppConfig {

    private static AppConfig instance;

    public boolean overseas;
    /** Language tag of the chosen locale, "" for the system one. */
    public String locale;
    public boolean phoneLoginEnabled;
    private int startMode;

    private AppConfig() {
        overseas = SpUtils.getBoolean("cfg_overseas", LocaleUtils.isOverseasLocale());
        locale = SpUtils.getString("cfg_locale", "");
        phoneLoginEnabled = SpUtils.getBoolean("cfg_phone_login", false);
        startMode = SpUtils.getInt("cfg_start_mode", 0);
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** Suffix of the stored DevCap key. */
    public static String getConfigTag() {
        return "DevCap";
    }

    public void setStartMode(int startMode) {
        this.startMode = startMode;
    }

    public void save() {
        SpUtils.putBoolean("cfg_overseas", overseas);
        SpUtils.putString("cfg_locale", locale);
        SpUtils.putBoolean("cfg_phone_login", phoneLoginEnabled);
        SpUtils.putInt("cfg_start_mode", startMode);
    }
}
