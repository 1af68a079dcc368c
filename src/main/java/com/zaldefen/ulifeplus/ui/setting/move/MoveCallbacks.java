/*
 * Groups the view callbacks the move-motion presenter uses to report a save result, show loaded
 * settings and show a keyframe image.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

public class MoveCallbacks {

    interface MoveView {
        void onSaveResult(boolean success);

        void showMotionSettings(boolean motionEnabled, int motionLevel, boolean[] selectedItems);

        void showKeyframe(String keyframePath);
    }

}
