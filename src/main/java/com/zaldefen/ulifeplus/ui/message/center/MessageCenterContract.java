package com.zaldefen.ulifeplus.ui.message.center;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;

import java.util.List;

public interface MessageCenterContract {

    interface MessageCenterView {
        void showMessages(List<MessageData> messages);

        /** payload: the unread icon's visibility (Integer) or the checkbox state (Boolean). */
        void notifyItemChanged(int position, Object payload);

        /** After an insert; it must call presenter.notifyListChanged(). */
        void scrollToItem(int position);

        void removeItemAt(int position);

        void resetAdapter();

        void exitSelectMode();

        /** True: a tapped message opens through onPushMessage, not the detail screen. */
        boolean isSwipeEnabled();

        void onPushMessage(Device device, PushMessage msg);
    }
}
