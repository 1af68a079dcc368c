/*
 * A title-less dialog built in code shows a title, a horizontal progress bar, a percentage, a
 * divider and a cancel button. setProgress drives both the bar and the percentage text, and
 * getProgress reads the bar back. The cancel button does nothing until a listener is attached.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Firmware update progress with a cancel button (R.id.btn_cancel_update above R.id.view_line's
 * divider).
 */
public class UpdateProgressDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView percent;
    private final Button cancel;

    public UpdateProgressDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(R.string.update_progress_title);
        root.addView(title);
        // The horizontal style attribute makes this a bar that uses max and progress instead of
        // the default spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        root.addView(progressBar);
        percent = new TextView(context);
        root.addView(percent);
        View line = new View(context);
        // These resource ids make the divider and the button reachable through findViewById on the
        // dialog.
        line.setId(R.id.view_line);
        line.setBackgroundColor(Color.LTGRAY);
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        cancel = new Button(context);
        cancel.setId(R.id.btn_cancel_update);
        cancel.setText(android.R.string.cancel);
        root.addView(cancel);
        setContentView(root);
    }

    public void setProgress(int progress, int max) {
        // Max is set first because the bar clamps progress to its current max.
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        // Integer percentage rounded down: 45 of 120 gives 4500 / 120 = 37%; a max of 0 or less
        // leaves the text empty.
        percent.setText(max > 0 ? progress * 100 / max + "%" : "");
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public void setOnCancelUpdateClickListener(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }
}
