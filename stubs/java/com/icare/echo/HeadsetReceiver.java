// Stand-in for the echo canceller's HeadsetReceiver (com.icare.echo), which no registry here serves.
// It routes audio to the headset while one is plugged in or connected, else to the speaker.
package com.icare.echo;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class HeadsetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean headset;
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            headset = intent.getIntExtra("state", 0) == 1;
        } else {
            // A Bluetooth headset change, or audio becoming noisy (a headset was removed).
            headset = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1) == BluetoothProfile.STATE_CONNECTED;
        }
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(!headset);
    }
}
