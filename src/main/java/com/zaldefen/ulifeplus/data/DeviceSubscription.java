/*
 * Links one device id to one presenter. register adds a fixed listener for that id to BaseDevice;
 * the listener forwards each result to whatever presenter is current; close removes the listener
 * and forgets the presenter. subscribe connects a channel of the device so that results start to
 * flow. Calling register before subscribe keeps early results from being lost.
 */
package com.zaldefen.ulifeplus.data;

import com.obravia.platform.device.BaseDevice;
import com.obravia.platform.device.listener.DevResultListener;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * Hands one device's results to one presenter (onDevResult), and connects that device's
 * channels.
 */
public class DeviceSubscription {

    private final String deviceId;
    private BasePresenter presenter;

    /**
     * A single listener instance lives as long as this object, so the removal in close matches the
     * listener that register added.
     */
    private final DevResultListener listener = new DevResultListener() {
        @Override
        public void onDevResult(String id, DevResult result) {
            // A result that arrives while no presenter is set is dropped.
            if (presenter != null) {
                presenter.onDevResult(id, result);
            }
        }
    };

    public DeviceSubscription(String deviceId) {
        this.deviceId = deviceId;
    }

    /** Opens the device session on the channel, so its results start to arrive. */
    public void subscribe(int chanNum) {
        Device device = DeviceManager.getInstance().getDevice(deviceId);
        // An id that DeviceManager does not know is ignored without any error.
        if (device != null) {
            device.getConnection().connect(chanNum);
        }
    }

    public void register(BasePresenter presenter) {
        this.presenter = presenter;
        BaseDevice.addDevResultListener(deviceId, listener);
    }

    public void close() {
        BaseDevice.removeDevResultListener(deviceId, listener);
        presenter = null;
    }
}
