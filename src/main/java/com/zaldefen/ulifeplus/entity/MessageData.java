/*
 * Wraps one PushMessage with the display state a message list needs: read-marker visibility, a
 * type icon id, a timestamp string and a selection flag. compareTo orders entries newest first by
 * the message's tsDisplay, and getNameDisplay chooses which sender name to show.
 */
package com.zaldefen.ulifeplus.entity;

import android.support.annotation.NonNull;

import com.zaldefen.ulifeplus.util.CommonUtils;

public class MessageData implements Comparable {

    private boolean isSelected = false;
    private int messageIsReadImageVisible;
    private int messageTypeDrawableId;
    private PushMessage pushMessage;
    private String timestamp;


    @Override
    public int compareTo(@NonNull Object o) {
        // Needs another MessageData, with a PushMessage set on both objects. A larger tsDisplay
        // sorts first, so 200 comes before 100, and equal values compare as 0.
        MessageData data = (MessageData) o;
        return this.getPushMessage().tsDisplay > data.getPushMessage().tsDisplay ? -1 :
                (this.getPushMessage().tsDisplay < data.getPushMessage().tsDisplay ? 1 : 0);
    }

    public int getMessageIsReadImageVisible() {
        return this.messageIsReadImageVisible;
    }

    public int getMessageTypeDrawableId() {
        return this.messageTypeDrawableId;
    }

    public String getNameDisplay(Device device) {
        // Uses the device name when a device is given and the message's own name otherwise. When
        // CommonUtils.isCertainDeviceType accepts the alarm type, the message name is used even if
        // a device is given, so pushMessage must be set.
        String result = "";
        if(device==null){
            result = pushMessage.name;
        }else{
            result = device.deviceName;
        }

        if (CommonUtils.isCertainDeviceType(pushMessage.alarmType)) {
            result = pushMessage.name;
        }
        return result;
    }

    public PushMessage getPushMessage() {
        return this.pushMessage;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setMessageIsReadImageVisible(int messageIsReadImageVisible_) {
        this.messageIsReadImageVisible = messageIsReadImageVisible_;
    }

    public void setMessageTypeDrawableId(int messageTypeDrawableId_) {
        this.messageTypeDrawableId = messageTypeDrawableId_;
    }

    public void setPushMessage(PushMessage pushMessage_) {
        this.pushMessage = pushMessage_;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setTimestamp(String timestamp_) {
        this.timestamp = timestamp_;
    }
}
