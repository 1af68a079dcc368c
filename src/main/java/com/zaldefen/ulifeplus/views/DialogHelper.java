package com.zaldefen.ulifeplus.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class DialogHelper {

    /** A title-less dialog around the view, not yet shown. */
    public static Dialog createDialog(Context context, View content) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        return dialog;
    }

    /** Shows a dialog with the message; the caller dismisses it. */
    public static Dialog showDialog(Context context, String message) {
        TextView text = new TextView(context);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(message);
        Dialog dialog = createDialog(context, text);
        dialog.show();
        return dialog;
    }
}
