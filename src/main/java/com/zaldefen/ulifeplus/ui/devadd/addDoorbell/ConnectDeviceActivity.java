/*
 * Waits on the local network for one doorbell, whose id comes from the "deviceId" intent extra,
 * then lets the user move on to Wi-Fi setup. initViews starts a once-a-second LAN search. The
 * first search that finds a matching id stores that device in the shared AddDeviceInfo, writes the
 * id into mApWifiTv and disposes every subscription, which stops the polling. The text view is
 * also the gate: clicks on it or on its row open SetWifiActivity only once it holds text. All Rx
 * subscriptions sit in one CompositeDisposable, which onDestroy also disposes.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.DevType;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.ThreadTransformer;
import com.targa.silvercrest.wifi.doorbell.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import common.util.log.core.Logger;

public class ConnectDeviceActivity extends BaseActivity {
    @BindView(R.id.ap_wifi_tv)
    TextView mApWifiTv;
    @BindView(R.id.ap_wifi_layout)
    RelativeLayout mApWifiLayout;

    private String deviceId;

    /**
     * Holds both the polling interval and every per-tick search, so a single dispose() ends all of
     * them; once it is disposed, anything added later is disposed on the spot.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Searches the LAN every second until the device with the requested id shows up.
     */
    private void scanLanDevices() {
        // The first tick fires at once and then one fires every second; each tick starts its own
        // search and does not wait for the previous one to end.
        disposables.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        disposables.add(Observable.create(new ObservableOnSubscribe<List<LanDevice>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<LanDevice>> emitter) throws Exception {
                                List<LanDevice> lanDeviceList = LanConnection.searchLanDevice(DevType.ALL,2000);
                                Logger.log("scan_lan","" +lanDeviceList);
                                // A null or empty result leaves this tick silent, and the interval
                                // simply tries again.
                                if (lanDeviceList!=null&&lanDeviceList.size()>0){
                                    for (LanDevice lanDevice : lanDeviceList){
                                        // A null deviceId never matches, because equals(null) is
                                        // false, so the search keeps repeating.
                                        if(lanDevice.szDevID!=null&&lanDevice.szDevID.equals(deviceId)){
                                            // Set before onNext so the device is already recorded
                                            // when the subscriber reacts.
                                            AddDeviceInfo.getInfo().mLanDevice=lanDevice;
                                            AddDeviceInfo.getInfo().devUid=lanDevice.szDevID;
                                            // Emits the whole list, once for each matching entry.
                                            emitter.onNext(lanDeviceList);
                                        }
                                    }
                                }
                            }
                        }).compose(ThreadTransformer.transformer)
                                .subscribe(new Consumer<List<LanDevice>>() {
                                    @Override
                                    public void accept(List<LanDevice> lanDeviceList) throws Exception {
                                        // Disposing the shared composite also cancels the
                                        // interval, and that is what ends scanning.
                                        disposables.dispose();
                                        // Showing the id here is what unlocks the clicks in
                                        // onViewClicked.
                                        mApWifiTv.setText(deviceId);
                                        for (LanDevice lanDevice : lanDeviceList){

                                        }
                                    }
                                }));

                    }
                })
        );
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(getString(R.string.string_fast_set));
        scanLanDevices();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_device_gosbell;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Read here; scanLanDevices compares against this field on every search.
        deviceId=intent.getStringExtra("deviceId");
    }

    @OnClick({R.id.ap_wifi_tv, R.id.ap_wifi_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ap_wifi_tv:
                // Stays empty until a search has matched, so clicks before that do nothing.
                if (!TextUtils.isEmpty(mApWifiTv.getText())) {
                    SetWifiActivity.start(this);
                }
                break;
            case R.id.ap_wifi_layout:
                if (!TextUtils.isEmpty(mApWifiTv.getText())) {
                    SetWifiActivity.start(this);
                }
                break;
            default:
                break;
        }
    }
}
