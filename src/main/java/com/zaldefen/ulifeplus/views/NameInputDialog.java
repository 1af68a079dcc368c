/*
 * Builds a title-less dialog in code, with a single-line text field above a row of Cancel and OK
 * buttons. Cancel always dismisses. OK hands the trimmed field text to the subclass's onConfirm
 * and dismisses only when that returns true, so a subclass can reject input such as an empty name
 * and keep the dialog open. setInitialName may be called before showing to prefill the field.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for a name; OK passes the trimmed text to onConfirm, which returns true to close.
 */
public abstract class NameInputDialog extends Dialog {

    private final EditText input;

    public NameInputDialog(Context context) {
        super(context);
        // Must run before setContentView at the end of the constructor, because a window feature
        // cannot be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, truncated; at density 2.5 this is 40.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        input = new EditText(context);
        input.setSingleLine(true);
        root.addView(input);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirm(input.getText().toString().trim())) {
                    dismiss();
                }
            }
        });
        // Zero width with weight 1 on both buttons splits the row evenly between them.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public abstract boolean onConfirm(String name);

    public void setInitialName(String name) {
        input.setText(name);
        // Puts the cursor after the last character, for example at 4 for "Door".
        input.setSelection(input.getText().length());
    }
}
