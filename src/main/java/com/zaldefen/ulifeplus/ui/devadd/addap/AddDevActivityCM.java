package com.zaldefen.ulifeplus.ui.devadd.addap;

/**
 * The screen AddDevActivity.start opens.
 */
public class AddDevActivityCM extends AddDevActivity {}
