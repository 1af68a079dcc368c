/*
 * Variant of the message center that MessageCenterActivity.start launches. It opens TF-card
 * playback for incoming push messages, turns off swipe on its adapter while reporting
 * isSwipeEnabled as true, and deletes the last opened row when a child activity returns RESULT_OK.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.cloud.play.TFPlayActivityCM;

import java.util.List;

public class MessageCenterActivityCM extends MessageCenterActivity {

    @Override
    public void onPushMessage(Device device, PushMessage msg) {
        // For a multi-split device the message's subId selects the sub-device, whose chnNum is
        // copied into msg.channel; a subId that matches no sub-device ends handling with no
        // navigation.
        if (device.isMultiSplit && !TextUtils.isEmpty(msg.subId)) {
            Device.SubDevice subDevice = device.findSubDeviceBySubDevId(msg.subId);
            if (subDevice != null) {
                msg.channel = subDevice.chnNum;
            } else {
                return;
            }

            if (msg.alarmType == 22) {
                // tsDisplay is divided by 1000 before being passed, so for example 12345 becomes
                // 12; the channel argument here is 0, not the copied chnNum.
                TFPlayActivityCM.startForMessage(this, device.deviceUid, 0, msg.tsDisplay / 1000L, 1);
                return;
            }
        }

        // Messages with alarm type 20 or 21 open nothing; every other type opens TF playback the
        // same way.
        if (msg.alarmType != 20 && msg.alarmType != 21) {
            TFPlayActivityCM.startForMessage(this, device.deviceUid, 0, msg.tsDisplay / 1000L, 1);
        }
    }

    @Override
    public void showMessages(final List<MessageData> messages) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setLongPressDragEnabled(false);

                mRecyclerView.setLayoutManager(new LinearLayoutManager(
                        MessageCenterActivityCM.this));
                mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
                mRecyclerView.setSwipeMenuItemClickListener(swipeItemClickListener);
                mRecyclerView.setHasFixedSize(true);

                swipeAdapter = new MessageCenterAdapter(messages);
                // Swipe is turned off on the adapter before it is attached, unlike the base
                // showMessages.
                swipeAdapter.swipeEnabled = false;
                swipeAdapter.setCallback(selectionListener);
                mRecyclerView.setAdapter(swipeAdapter);
                if (null != messages && messages.size() > 0) {
                    divider.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK deletes, and the row removed is the one stored in selectedPosition by the
        // last tap outside select mode.
        if (resultCode == Activity.RESULT_OK) {
            presenter.deletePushMsg(selectedPosition);
        }
    }
}
