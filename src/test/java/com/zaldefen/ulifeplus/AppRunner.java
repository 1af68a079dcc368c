package com.zaldefen.ulifeplus;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldefen.standin.PlatformServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a user would: starts it from the launcher entry of the
 * manifest, runs the main looper while the app's background work (requests to the stand-in
 * server) completes, and opens each activity that the app starts, keeping Android's back stack.
 */
public class AppRunner {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Starts the stand-in platform server and launches the app's launcher activity. */
    public static AppRunner launch() {
        PlatformServer.start();
        AppRunner runner = new AppRunner();
        runner.open(launcher());
        return runner;
    }

    /** The intent the system launcher sends. */
    public static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The activity on top of the back stack. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current(Class<T> type) {
        return type.cast(current());
    }

    /** Opens an activity as the system would for the given intent, on top of the current one. */
    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity below = current();
            if (below != null && !below.isFinishing()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            controller.setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses back on the top activity. */
    public Activity back() {
        current().onBackPressed();
        return settle();
    }

    /**
     * Runs the main looper until the app is quiet: no activity started or finished and no main
     * thread work for about one and a half seconds of real time, or 30 seconds in all.
     */
    public Activity settle() {
        long end = System.currentTimeMillis() + 30000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            busy |= follow();
            if (busy) {
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return current();
    }

    /** Opens what the app started and closes what it finished; true when anything changed. */
    private boolean follow() {
        boolean changed = false;
        Intent next = null;
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            Intent started = shadowOf(c.get()).getNextStartedActivity();
            if (started != null) {
                next = started;
            }
        }
        Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (fromApp != null) {
            next = fromApp;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean top = i == stack.size() - 1;
                stack.remove(i);
                if (top) {
                    c.pause().stop();
                }
                c.destroy();
                if (top && next == null && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().start().resume();
                }
                changed = true;
            }
        }
        if (next != null && next.getComponent() != null) {
            open(next);
            changed = true;
        }
        return changed;
    }

    /** The visible texts of the current screen (text views and hints of empty fields), in order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                out.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The text of the latest toast (the app's toasts carry their text in a custom view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the screen shows: activity, texts, the latest toast and an open dialog. */
    public String describe() {
        StringBuilder sb = new StringBuilder("Screen: ").append(current().getClass().getName()).append('\n');
        for (String text : texts()) {
            sb.append("  ").append(text).append('\n');
        }
        if (toast() != null) {
            sb.append("Toast: ").append(toast()).append('\n');
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> texts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), texts);
            sb.append("Dialog: ").append(texts).append('\n');
        }
        return sb.toString();
    }
}
