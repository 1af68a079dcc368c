/*
 * Declares the view callback through which the message settings presenter hands the per-device
 * push states to the screen.
 */
package com.zaldefen.ulifeplus.ui.message.settingsnew;

import com.zaldefen.ulifeplus.entity.MessagePushStatus;

import java.util.List;

/**
 * 消息设置的MVP
 */
public class MessageSettingsContract {


    interface View2 {

        /**
         * 显示推送的状态
         * @param list list
         */
        void showPushStatus(List<MessagePushStatus> list);


    }

}
