/*
 * Base of presenters that ties a screen to the app's event sources for as long as it is attached.
 * attachView reads the device id and channel from the activity's intent and, on the first attach
 * only, registers with the platform module, the DataManager, a connectivity broadcast and, when an
 * id was given, that device's results; release undoes all of them. Platform results are reposted
 * to the main thread and dropped if release came first. Subclasses override the empty hooks and
 * use the helpers, which forward to the attached BaseActivity.
 */
package com.zaldefen.ulifeplus.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obravia.platform.api.callback.ResultCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.BaseDevice;
import com.obravia.platform.device.listener.DevResultListener;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.DataManager;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.data.bus.event.DataEventListener;
import com.zaldefen.ulifeplus.data.db.event.DataEvent;
import com.zaldefen.ulifeplus.util.NetworkUtils;
import com.zaldefen.ulifeplus.util.ToastUtils;

/**
 * Base of the presenters. While attached it receives platform results in onResponse, data events
 * in onDataEvent and network changes in onNetworkChanged, all on the main thread.
 */
public class BasePresenter<V> implements DataEventListener, DevResultListener {

    protected static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected V view;
    protected Activity activity;
    protected Context context;
    /** From the extras EXTRA_DEVICE_ID and EXTRA_DEC_CHN of the screen's intent. */
    public String deviceId;
    public int channel;
    protected PlatformModule platformModule = PlatformModule.getInstance();

    /**
     * Set by attachView and cleared by release, so each registration is made and undone only once,
     * however often they are called.
     */
    private boolean attached;

    /** Each connectivity change; registering it delivers the current state first (sticky). */
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Runs on the main thread; the type is read from the attached context, not from the
            // broadcast's intent.
            onNetworkChanged(NetworkUtils.getNetworkType(context));
        }
    };

    private final ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onResult(final PlatResult platResult) {
            // attached is checked when the runnable runs, not when the result comes in, so a
            // result queued just before release is dropped.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (attached) {
                        onResponse(platResult);
                    }
                }
            });
        }
    };

    public void attachView(V view, Activity activity) {
        this.view = view;
        this.activity = activity;
        this.context = activity;
        Intent intent = activity.getIntent();
        // Extras are read on every call; channel falls back to 0 and deviceId to null when
        // missing.
        if (intent != null) {
            deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
            channel = intent.getIntExtra("EXTRA_DEC_CHN", 0);
        }
        if (!attached) {
            attached = true;
            platformModule.addCallback(resultCallback);
            DataManager dataManager = DataManager.getInstance();
            // When getInstance returns null, no data events arrive for this presenter.
            if (dataManager != null) {
                dataManager.addListener(this);
            }
            context.registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            // Without a device id no device results are delivered to onDevResult.
            if (deviceId != null) {
                BaseDevice.addDevResultListener(deviceId, this);
            }
        }
    }

    /** Stops the deliveries, the results of every device included; view and activity stay set. Safe to call again. */
    public void release() {
        if (!attached) {
            return;
        }
        // Cleared first, so results already posted to mainHandler are dropped when they run.
        attached = false;
        platformModule.removeCallback(resultCallback);
        DataManager dataManager = DataManager.getInstance();
        if (dataManager != null) {
            dataManager.removeListener(this);
        }
        // The receiver is unregistered on the same context it was registered with.
        context.unregisterReceiver(netReceiver);
        BaseDevice.removeDevResultListener(this);
    }

    public void onDetach() {
    }

    public void onResume() {
    }

    /** type: -1 without a network, else a ConnectivityManager.TYPE_* value. */
    public void onNetworkChanged(int type) {
    }

    public void showNotWifiNotice(int type) {
    }

    @Override
    public void onDataEvent(DataEvent dataEvent) {
    }

    public void onResponse(PlatResult result) {
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
    }

    public void showLoading() {
        // Does nothing when the activity is not a BaseActivity, or before attachView has set it.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
    }

    public void hideLoading() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }

    public void showToast(CharSequence text) {
        // Like the helpers below, this relies on the context and activity set by attachView.
        ToastUtils.showToastText(context, text, Toast.LENGTH_SHORT);
    }

    public void showMessage(CharSequence text) {
        showToast(text);
    }

    public void showMessage(int resId) {
        showToast(context.getString(resId));
    }

    public void showError(String message) {
        showToast(message);
    }

    public void openActivity(Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public void openActivityAndFinish(Class<?> cls) {
        openActivity(cls);
        activity.finish();
    }
}
