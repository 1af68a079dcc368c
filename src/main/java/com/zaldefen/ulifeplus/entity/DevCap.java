/*
 * Lists one public boolean per device capability. Each flag defaults to false, so a flag that is
 * never set reads as the feature being absent.
 */
package com.zaldefen.ulifeplus.entity;

/**
 * A device's capability flags, stored as JSON per device (Device.saveDevCap).
 */
public class DevCap {
    public boolean hasPtz;
    public boolean hasSdCard;
    public boolean hasLightFlag;
    public boolean hasMic;
    public boolean hasSpeaker;
    public boolean hasMotionDetection;
    public boolean hasVoiceDetection;
    /**
     * Names are kept as written, such as hasNightVison and isSupportEhco. If the flags are stored
     * by field name, renaming one would lose its saved value.
     */
    public boolean hasNightVison;
    public boolean hasPir;
    public boolean hasTemp;
    public boolean isMultiSplit;
    public boolean isSupportLullaby;
    public boolean isSupportCamSw;
    public boolean isSupportLedSw;
    public boolean isSupportMicSw;
    public boolean isSupportAlexaSkills;
    public boolean isSupportGoogleHome;
    public boolean isSupportDoorbellLed;
    public boolean isSupportEhco;
    public boolean isSupportPirDistance;
    public boolean isSupportShow;
    public boolean isSupportStreamPsw;
    public boolean isSupportTimeZone;
}
