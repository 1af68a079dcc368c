package com.zaldefen.ulifeplus.ui.setting.audio;

/**
 * Declares the single callback the presenter uses to set the reminder switch.
 */
public class AudioNoticeContract {
    interface AudioNoticeView {
        /**
         * 进入页面读取语音提示的开关值
         */
        void setChecked(boolean enabled);
    }
}
