package com.zaldefen.ulifeplus;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.targa.silvercrest.wifi.doorbell.R;
import com.obravia.platform.api.ServiceStarter;
import com.zaldefen.standin.PlatformServer;
import com.zaldefen.standin.WebServer;
import com.zaldefen.standin.StandInDevice;
import com.zaldefen.ulifeplus.data.DataManager;
import com.zaldefen.ulifeplus.util.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a user would: starts it from the launcher entry of the
 * manifest, runs the main looper while the app's background work (requests to the stand-in
 * server) completes, and opens each activity that the app starts, keeping Android's back stack.
 */
public class AppRunner {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Activities started for a result; their result goes to the one below when they finish. */
    private final List<Activity> forResult = new ArrayList<>();
    /** The run now going; a new run closes it first, as when the app was closed for good. */
    private static AppRunner running;

    public AppRunner() {
        if (running != null) {
            running.close();
        }
        running = this;
    }

    /** Starts the stand-in platform server and launches the app's launcher activity. */
    public static AppRunner launch() {
        PlatformServer.start();
        WebServer.start();
        // each test's app is a new process: platform pushes go to this one (PlatformModule set its first)
        ServiceStarter.start(RuntimeEnvironment.getApplication(), null);
        // and the message store opens this app's database, file shares this app's folders
        ReflectionHelpers.setStaticField(DataManager.class, "instance", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // the system's sticky connectivity broadcast, which each new receiver gets first
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner runner = new AppRunner();
        runner.open(launcher());
        return runner;
    }

    /**
     * Starts the app as a user who agreed to the privacy page before and logs in on the login
     * screen; the stand-in server holds the account with this password. Returns on the screen
     * that the login opens (the main screen).
     */
    public static AppRunner loginAs(String user, String password) {
        PlatformServer.start().addAccount(user, password);
        SpUtils.putBoolean("SP_TARGA_AGREE", true);
        AppRunner app = launch();
        app.settle();
        app.logIn(user, password);
        return app;
    }

    /** Fills in the login screen's account and password and taps log in. */
    public Activity logIn(String user, String password) {
        type(R.id.et_userName, user);
        type(R.id.et_password, password);
        return tap(R.id.btn_login);
    }

    /** The password of the accounts that loginWithDevice adds. */
    public static final String PASSWORD = "Secret123";

    /**
     * As loginAs(user, PASSWORD), with a stand-in doorbell (platform device type 2) uid named name,
     * bound to user as its owner and on- or offline.
     */
    public static AppRunner loginWithDevice(String user, String uid, String name, boolean online) {
        StandInDevice device = StandInDevice.create(uid, name, 2);
        device.bind(user, true);
        device.setOnline(online);
        return loginAs(user, PASSWORD);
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
            // singleTask: the instance in the stack gets the intent, those above it close
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).get().getClass() == type) {
                        boolean covered = stack.size() > i + 1;
                        while (stack.size() > i + 1) {
                            stack.remove(stack.size() - 1).close();
                        }
                        stack.get(i).newIntent(intent);
                        if (covered) {
                            stack.get(i).restart().start().resume();
                        }
                        return current();
                    }
                }
            }
            Activity below = current();
            if (below != null && !below.isFinishing()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            controller.setup();
            return controller.get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes every activity of this run, top first. */
    public void close() {
        while (!stack.isEmpty()) {
            try {
                stack.remove(stack.size() - 1).close();
            } catch (IllegalArgumentException e) {
                // receivers of an earlier test went with its instrumentation (one per test)
            }
        }
    }

    /** Sets the text of a field of the current screen. */
    public void type(int id, String text) {
        ((EditText) current().findViewById(id)).setText(text);
    }

    /**
     * Taps a view of the current screen, which must be shown and enabled, and settles; as a touch
     * does, the tap goes to the view or else to its nearest clickable parent.
     */
    public Activity tap(int id) {
        View view = current().findViewById(id);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (!view.isShown() || !view.isEnabled()) {
            throw new IllegalStateException(current().getResources().getResourceEntryName(id) + " cannot be tapped");
        }
        view.performClick();
        return settle();
    }

    /** Turns the phone to landscape or portrait; the top activity gets the new configuration. */
    public Activity rotate(boolean landscape) {
        RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        stack.get(stack.size() - 1).configurationChange();
        return settle();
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
            if (current() != null) {
                computeScroll(current().getWindow().getDecorView());
            }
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
        int requestCode = -1;
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            Intent started = shadowOf(c.get()).getNextStartedActivity();
            if (started != null) {
                next = started;
                requestCode = shadowOf(c.get()).getNextStartedActivityForResult().requestCode;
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
                if (forResult.remove(c.get()) && !stack.isEmpty()) {
                    shadowOf(stack.get(stack.size() - 1).get()).receiveResult(c.get().getIntent(),
                            shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                }
                if (top && next == null && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().start().resume();
                }
                changed = true;
            }
        }
        if (next != null && next.getComponent() != null) {
            Activity opened = open(next);
            if (requestCode >= 0 && fromApp == null) {
                forResult.add(opened);
            }
            changed = true;
        }
        return changed;
    }

    /** What a drawn frame does for views that animate a scroll (drawer slides, scrollers): they move on. */
    private static void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                computeScroll(((ViewGroup) view).getChildAt(i));
            }
        }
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
