/*
 * A title-less dialog shows a message naming the device and an OK button that calls the subclass's
 * onConfirm.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Tells that the device's video could not be opened; OK calls onConfirm.
 */
public abstract class VideoErrorDialog extends Dialog {

    public VideoErrorDialog(Context context, String deviceId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close it, so leaving depends on OK.
        setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(context);
        // The device id fills the format argument of the video_error_tip string.
        message.setText(context.getString(R.string.video_error_tip, deviceId));
        root.addView(message);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; onConfirm has to close it if that is wanted.
                onConfirm();
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    public abstract void onConfirm();
}
