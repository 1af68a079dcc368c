/*
 * Builds and shows an AlertDialog in one call. The resource-id overloads turn each id into text
 * with text(), and the String overload passes its text on directly with theme 0. All of them end
 * in show(), which adds only the buttons whose text is non-null and returns the dialog it
 * displays.
 */
package com.zaldefen.ulifeplus.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Alert dialogs with up to three buttons; a -1 resource (or null text) leaves that part out.
 */
public class DialogUtils {

    public static AlertDialog showDialog(Context context, int titleRes, int msgRes, boolean cancelable,
                                         int negRes, DialogInterface.OnClickListener negListener,
                                         int neutralRes, DialogInterface.OnClickListener neutralListener,
                                         int posRes, DialogInterface.OnClickListener posListener) {
        // Theme 0 makes AlertDialog.Builder use the context's default alert dialog theme.
        return showDialog(context, titleRes, msgRes, cancelable, negRes, negListener, neutralRes, neutralListener,
                posRes, posListener, 0);
    }

    public static AlertDialog showDialog(Context context, int titleRes, int msgRes, boolean cancelable,
                                         int negRes, DialogInterface.OnClickListener negListener,
                                         int neutralRes, DialogInterface.OnClickListener neutralListener,
                                         int posRes, DialogInterface.OnClickListener posListener, int themeRes) {
        return show(context, themeRes, text(context, titleRes), text(context, msgRes), cancelable,
                text(context, negRes), negListener, text(context, neutralRes), neutralListener,
                text(context, posRes), posListener);
    }

    public static AlertDialog showConfirm(Context context, String title, String msg, boolean cancelable,
                                          String neg, DialogInterface.OnClickListener negListener,
                                          String neutral, DialogInterface.OnClickListener neutralListener,
                                          String pos, DialogInterface.OnClickListener posListener) {
        return show(context, 0, title, msg, cancelable, neg, negListener, neutral, neutralListener, pos, posListener);
    }

    /**
     * -1 marks a part as absent and becomes null; any other id, 0 included, goes to getString,
     * which throws when no such string exists.
     */
    private static String text(Context context, int res) {
        return res == -1 ? null : context.getString(res);
    }

    private static AlertDialog show(Context context, int themeRes, String title, String msg, boolean cancelable,
                                    String neg, DialogInterface.OnClickListener negListener,
                                    String neutral, DialogInterface.OnClickListener neutralListener,
                                    String pos, DialogInterface.OnClickListener posListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeRes);
        // A null title or message simply leaves that part off the dialog.
        builder.setTitle(title).setMessage(msg).setCancelable(cancelable);
        // Each button is added only when its text is non-null; a null listener still gives a
        // button that just dismisses the dialog.
        if (neg != null) {
            builder.setNegativeButton(neg, negListener);
        }
        if (neutral != null) {
            builder.setNeutralButton(neutral, neutralListener);
        }
        if (pos != null) {
            builder.setPositiveButton(pos, posListener);
        }
        // Returns the dialog already showing, so callers can keep it to dismiss it later.
        return builder.show();
    }
}
