package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

/**
 * 扫码界面
 */
public class QrScanDbActivityCM extends QrScanDbActivity {}
