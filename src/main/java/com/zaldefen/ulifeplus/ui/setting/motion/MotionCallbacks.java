package com.zaldefen.ulifeplus.ui.setting.motion;

public class MotionCallbacks {

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface LineListener {
        void onReset();

        void onAreaChanged(int w, int h, int L, int T);
    }

}
