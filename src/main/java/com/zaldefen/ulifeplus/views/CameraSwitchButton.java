package com.zaldefen.ulifeplus.views;

import android.content.Context;

import com.suke.widget.SwitchButton;

/**
 * The camera on/off switch of the player overlay.
 */
public class CameraSwitchButton extends SwitchButton {

    public CameraSwitchButton(Context context) {
        super(context);
    }
}
