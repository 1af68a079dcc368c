package com.zaldefen.ulifeplus.ui.vr;

/**
 * The VR live view that VrPlayActivity.start opens.
 */
public class VrPlayActivityCM extends VrPlayActivity {
}
