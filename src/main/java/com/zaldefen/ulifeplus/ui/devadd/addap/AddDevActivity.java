/*
 * Drives the first stage of adding a device: finding a Wi-Fi network, joining it and spotting the
 * device on the local network. startWifiScan polls scan results until a filtered list appears and
 * shows it in a dialog. Picking an entry goes straight to startLanSearch when the phone already
 * uses that SSID; otherwise connectWifi switches networks first. When LAN search finds the device
 * whose ID matches AddDeviceInfo's devUid, it stores that device there, and showBindOrSetWifi then
 * chooses between a blocking notice and the Wi-Fi setup screen. The Rx subscriptions and dialogs
 * are kept in fields so lifecycle callbacks can dispose or dismiss them.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import common.util.log.core.Logger;
import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.DevType;
import com.zaldefen.ulifeplus.adapter.base.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.base.DeviceAdapter;
import com.zaldefen.ulifeplus.adapter.base.ItemViewHolder;
import com.zaldefen.ulifeplus.e.wifi.WifiScanner;
import com.zaldefen.ulifeplus.util.DeviceHelper;
import com.zaldefen.ulifeplus.util.NetworkUtils;
import com.zaldefen.ulifeplus.util.ThreadTransformer;
import com.zaldefen.ulifeplus.util.WifiScanFilter;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.DialogHelper;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.targa.silvercrest.wifi.doorbell.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AddDevActivity extends BaseActivity {
  /**
   * Opens AddDevActivityCM with from stored under the "from" key, the same key handleIntent reads
   * here with default 0.
   */
  public static void start(Context context, int from) {
        Intent intent = new Intent(context, AddDevActivityCM.class);
        intent.putExtra("from", from);
        context.startActivity(intent);

  }

  /**
   * LAN polling subscription. It is disposed on a match, on back press and in onDestroy.
   */
  Disposable lanDisposable;
  @BindView(R.id.text_title)
  TextView mTextTitle;

  @BindView(R.id.heard_tv)
  Button mHeardTv;



  @BindView(R.id.voice_tv)
  TextView mVoiceTv;

  @BindView(R.id.gif_view)
  ImageView mGifView;

  private Dialog resetDialog;
  private RecyclerView recyclerView;

  /**
   * Initial backing list handed to the adapter. Later scans replace the adapter's data through
   * setData, not through this list.
   */
  private List<ScanResult> scanResults = new ArrayList<>();
  private BaseRecyclerAdapter wifiAdapter;
  private WifiScanner connectionHelper;

  private int fromType;

  /**
   * Ticks of the current scan run. It is reset in startWifiScan and after the third empty result.
   */
  private int scanCount;
  private WifiManager wifiManager;

  private ScanResult selectedWifi;
  private Dialog wifiListDialog;

  private NetworkUtils wifiConnector;
  private Disposable wifiScanDisposable;
  private Disposable connectDisposable;
  /**
   * Switch attempts for the current pick. It is reset to 0 on each new pick and when connectWifi
   * gives up.
   */
  private int retryCount;
  /**
   * Set once a LAN match calls showBindOrSetWifi, so a second true tick before disposal does not
   * open it again. It is cleared on every new pick.
   */
  private boolean bindChecked;
  private DeviceHelper deviceHelper;

  // Switches to the given network, checking the current SSID after 4 s; gives up after four tries.
  @SuppressLint("CheckResult")
  private void connectWifi(final ScanResult scanResult) {
    // Example: a pick resets retryCount to 0, and attempts 1 to 4 each wait 4 s. The fifth call
    // finds 4 and stops about 16 s after the pick, resetting the counter for the next pick.
    if (retryCount >= 4) {
      hideLoading();
      retryCount = 0;
      Toast.makeText(this, getString(R.string.connect_fails), Toast.LENGTH_SHORT).show();
      return;
    }
    retryCount++;
    wifiConnector.connectWifi(scanResult.SSID, "",
        NetworkUtils.getSecurityType(this, scanResult.SSID));

    // interval(4000, 4000).take(1) yields a single tick after 4 s, so each attempt checks the SSID
    // once. The field holds only the newest attempt's subscription, which is the one onDestroy
    // disposes.
    connectDisposable = Observable.interval(4000, 4000, TimeUnit.MILLISECONDS).take(1).compose(new ThreadTransformer().transformer)
        .subscribe(new Consumer<Long>() {
          @Override public void accept(Long aLong) throws Exception {
            String wifiName = NetworkUtils.getCurrentSsid(AddDevActivity.this);
            Logger.log(new Object[]{"devlog", "是否成功切换WIFI：" + wifiName + " : " + scanResult.SSID});
            if (scanResult.SSID.equals(wifiName)) {
              startLanSearch();
            } else {
              // This recursive call counts as the next retry and issues the connect request again.
              connectWifi(scanResult);
            }
          }
        });
  }

  /**
   * Requires recyclerView to be set by startWifiScan first. Each row shows only the SSID.
   */
  private void initAdapter() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    wifiAdapter = new BaseRecyclerAdapter<ScanResult>(this, R.layout.item_dlg_dev, scanResults) {

      @Override protected void convert(ItemViewHolder holder, ScanResult result, int position) {
        holder.setText(R.id.ssid_tv, result.SSID);
      }
    };
    wifiAdapter.setCallback(new DeviceAdapter.Callback() {
      @Override public void onItemClick(View view, int position) {

      }

      @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        showLoading();
        // 连接指定SSID
        selectedWifi = (ScanResult) wifiAdapter.getData().get(position);
        // When the phone is already on this SSID, no switch is needed and LAN search starts at
        // once. Both branches clear bindChecked so the next match can navigate.
        if (selectedWifi.SSID.equals(NetworkUtils.getCurrentSsid(AddDevActivity.this))) {
          bindChecked = false;
          //搜索局域网
          startLanSearch();
        } else {
          bindChecked = false;
          retryCount = 0;
            connectWifi(selectedWifi);

        }
        // The loading shown above stays up; it is hidden when LAN search matches or when
        // connectWifi gives up.
        wifiListDialog.dismiss();
      }

      @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
      }
    });
    recyclerView.setAdapter(wifiAdapter);
  }

  // Searches the LAN every 4 s until the device being added answers.
  private void startLanSearch() {
    // The first tick fires at once and later ones every 4 s. Each tick runs searchLanDevice with
    // DevType.ALL and 2000 on an io thread.
    lanDisposable = Observable.interval(0, 4000, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .map(new Function<Long, Boolean>() {
          @Override public Boolean apply(Long aLong) throws Exception {
            List<LanDevice> lanSearchInfoList = LanConnection.searchLanDevice(DevType.ALL, 2000);
            if (lanSearchInfoList != null && lanSearchInfoList.size() > 0) {
              for (LanDevice si : lanSearchInfoList) {
                // Matches by device ID against AddDeviceInfo's devUid and stores the matching
                // LanDevice in that shared object, where showBindOrSetWifi reads its ybindFlag.
                if (si.szDevID != null && si.szDevID.equals(AddDeviceInfo.getInfo().devUid)) {
                  AddDeviceInfo.getInfo().mLanDevice = si;
                  AddDeviceInfo.getInfo().devUid = si.szDevID;
                  return true;
                }
              }
            }
            // A null list, an empty list or no ID match all map to false.
            return false;
          }
        })
        .compose(new ThreadTransformer().transformer)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Boolean>() {
          @Override public void accept(Boolean ok) throws Exception {
            // False ticks are ignored, so polling continues until a match, or until onBackPressed
            // or onDestroy disposes it.
            if (ok) {
              hideLoading();
              if (!bindChecked) {
                bindChecked = true;
                showBindOrSetWifi();
              }

              if (lanDisposable != null) {
                lanDisposable.dispose();
              }
            }
          }
        });
  }

  /**
   * Inflates a fresh dialog and adapter on each call, then polls every 2 s. Each tick requests a
   * scan and reads the filtered results. getScanResults returns the latest results the system has,
   * so a tick may see results older than its own request.
   */
  private void startWifiScan() {
    scanCount = 0;
    View dView = LayoutInflater.from(this).inflate(R.layout.dialog_select_wifi, null);
    recyclerView = (RecyclerView) dView.findViewById(R.id.recycler_view);
    initAdapter();
    wifiListDialog = DialogHelper.createDialog(this, dView);
    showLoading();
    Observable observable = Observable.interval(2000, 2000, TimeUnit.MILLISECONDS).map(new Function<Long, List<ScanResult>>() {
          @Override public List<ScanResult> apply(Long aLong) throws Exception {
            wifiManager.startScan();
            scanCount++;
            return WifiScanFilter.filter(wifiManager.getScanResults());
          }
        });
    wifiScanDisposable = observable.compose(new ThreadTransformer().transformer).subscribe(new Consumer<List<ScanResult>>() {
          @Override public void accept(List<ScanResult> scanResults) throws Exception {
            // The first non-empty list ends polling, hides loading and shows the dialog with that
            // list.
            if (scanResults.size() > 0) {
              wifiScanDisposable.dispose();
              hideLoading();
              wifiListDialog.show();
              wifiAdapter.setData(scanResults);

            }
            // Example: ticks come at 2, 4 and 6 s. If the third is still empty, scanCount is 3 and
            // polling stops with find_fail. A non-empty third tick takes only the branch above.
            if (scanCount >= 3 && scanResults.size() <= 0) {
              wifiScanDisposable.dispose();
              scanCount = 0;
              hideLoading();
              Toast.makeText(AddDevActivity.this, getString(R.string.find_fail), Toast.LENGTH_SHORT)
                  .show();
            }
          }
        });
  }

  /**
   * Shows the reset guide with an animated image. The heard_tv button inside this dialog closes it
   * and starts the scan, just as heard_tv on the main layout does.
   */
  private void showResetDialog() {
    View dView = LayoutInflater.from(this).inflate(R.layout.dialog_show_reset, null);
    ImageView gifImg = (ImageView) dView.findViewById(R.id.gif_img);
    Glide
        .with(this)
        .load(R.drawable.voice)
        .asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifImg);
    resetDialog = DialogHelper.createDialog(AddDevActivity.this, dView);

    resetDialog.show();
    dView.findViewById(R.id.heard_tv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        resetDialog.dismiss();
        startWifiScan();
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_add_dev;
  }

  @Override
  protected void handleIntent(Intent intent) {
    // Defaults to 0 when the extra is absent. Only 1 makes initViews start scanning.
    fromType = intent.getIntExtra("from", 0);
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    mTextTitle.setText(R.string.add_device);

    connectionHelper = new WifiScanner(this);

    Glide.with(this)
        .load(R.drawable.vr)
        .asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mGifView);

    // The application context is used for the Wi-Fi service so the manager does not hold a
    // reference to this activity.
    wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    wifiConnector = new NetworkUtils(wifiManager);
    deviceHelper = DeviceHelper.getInstance(this);
    // With from 1, scanning begins without waiting for a button press.
    if (fromType == 1) {
      //查找设备
      startWifiScan();
    }
  }

  /**
   * Runs on the main thread after a LAN match has set mLanDevice. When ybindFlag is 0, isUnbind is
   * false and isSupportHardUnbind is true, it shows a dialog that back and outside touches cannot
   * cancel; its confirm button finishes this activity. In every other case SetWifisActivityCM
   * opens.
   */
  void showBindOrSetWifi() {
    if (AddDeviceInfo.getInfo().mLanDevice.ybindFlag == 0 && !AddDeviceInfo.getInfo().isUnbind
        && AddDeviceInfo.getInfo().isSupportHardUnbind) {
      final Dialog dialog = new Dialog(AddDevActivity.this, R.style.Dialog_FS);
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      View view = View.inflate(AddDevActivity.this, R.layout.dialog_dev_un_reset, null);
      dialog.setContentView(view);
      view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {

        @Override public void onClick(View v) {
          dialog.dismiss();
          AddDevActivity.this.finish();
        }
      });
      dialog.show();

    } else {
      openActivity(SetWifisActivityCM.class);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // LAN polling is disposed here and at destroy. onStop disposes only the scan.
    if (lanDisposable != null) {
      lanDisposable.dispose();
    }
  }

  @Override protected void onStop() {
    super.onStop();
    if (wifiScanDisposable != null) wifiScanDisposable.dispose();
  }

  /**
   * Dialogs still showing are dismissed so their windows are not left attached to the destroyed
   * activity. The scan subscription is disposed separately in onStop.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (connectDisposable != null) connectDisposable.dispose();
    if (lanDisposable != null) lanDisposable.dispose();
    if (wifiListDialog != null && wifiListDialog.isShowing()) wifiListDialog.dismiss();
    if (resetDialog != null && resetDialog.isShowing()) resetDialog.dismiss();
  }

  @OnClick
  public void onViewClicked(View view) {
    // heard_tv starts the scan at once; voice_tv first shows the reset guide, whose own button
    // starts it.
    switch (view.getId()) {
      case R.id.heard_tv:
        startWifiScan();
        break;
      case R.id.voice_tv:
        showResetDialog();

        break;
    }
  }
}
