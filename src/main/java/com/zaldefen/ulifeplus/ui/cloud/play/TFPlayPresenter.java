/*
 * Plays one recording from a device's SD card while saving it as an MP4 in a per-user, per-device
 * cache folder; init must run first, because it loads the device and builds the player that
 * everything else uses. queryRecordsInRange stores the requested range and sends a day file query.
 * Device replies arrive in onDevResult, where list pages pile up in recordList until an empty
 * alarm page; then the record nearest the requested start goes to startPlayback. startPlayback
 * reuses a cached file over 200 bytes, or else opens a kind-4 stream once and has the player write
 * to the file. It also requests the record, holding that request in pendingPlay until startVideo
 * succeeds. On TF_RECORD_FINISH the file is checked, added to the gallery and its path shown.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.app.Dialog;
import android.os.Handler;

import com.obravia.avplayer.bean.StreamInfo;
import com.obravia.avplayer.bean.TFEventType;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.connection.DeviceConnection;
import com.obravia.platform.device.model.RecordInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.zaldefen.media.player.BasePlayer;
import com.zaldefen.media.player.StreamType;
import com.zaldefen.media.player.PlayerHandle;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.util.DateUtil;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.views.DialogHelper;
import com.targa.silvercrest.wifi.doorbell.R;

import common.util.log.core.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TFPlayPresenter extends BasePresenter<TFPlayContract.TFPlayView> {

    public final String TAG = "TFPlayPresenter";
    /**
     * Set on the first startPlayback and cleared by releasePlayer; while non-null the stream
     * counts as opened, so openStream is sent once per session.
     */
    private DeviceConnection connection;
    private final String fileSuffix = ".mp4";
    Dialog dialog;
    Handler handler;

    /**
     * Collects record and alarm pages for the current range; only cancelPending clears it, on a
     * new range query or a delete.
     */
    public List<RecordInfo> recordList = new ArrayList<>();
    /**
     * True once the recording is on disk, either reused from the cache or finished downloading;
     * deleteSavedFile resets it.
     */
    public boolean saved = false;
    /**
     * Both are -1 until a range is queried. onDevResult later replaces them with the bounds of the
     * chosen record, in the same unit as RecordInfo.startTime.
     */
    public long startTime = -1;
    public long endTime = -1;
    /**
     * Counts alarm pages received since the last query began; 0 marks the first page, which
     * decides whether an empty result reports that nothing was found.
     */
    int queryCount = 0;
    private PlayerHandle decoder;
    /**
     * Target file of the current playback; startPlayback sets it, and onDownloadComplete,
     * onFileSaved and deleteSavedFile read it.
     */
    private File saveFile;

    private Device device;

    public Device.SubDevice subDevice;
    private BasePlayer player;
    /** The kind-4 stream is open (startVideo); until then pendingPlay holds the start and duration asked for. */
    private boolean streamOpen;
    /**
     * Holds only the latest request, since each playRecord call made before the stream opens
     * overwrites it.
     */
    private long[] pendingPlay;

    @Override
    public void onResponse(PlatResult result) {

    }

    @Override
    public void onDevResult(String uid, DevResult result) {

        // list pages answer a range query of this screen; before one (-1) they are another screen's
        if (startTime == -1 && (result instanceof GetAllRecordListResult || result instanceof GetAllAlarmListResult)) {
            return;
        }
        if (result.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
            if (result.getResponseCode() == 0) {
                List<RecordInfo> stInfo = ((GetAllRecordListResult) result).stInfo;
                // Record pages accumulate in recordList. An empty page calls queryRecordList,
                // which resets queryCount and asks for the range's alarms.
                recordList.addAll(stInfo);

                if (stInfo.size() == 0) {
                    queryRecordList();
                }
            } else if (result.getResponseCode() == 3) {
                view.showMessageRes(R.string.no_sd_title);
            }
        } else if (result.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
            // Alarm pages are appended whatever their response code, but only a code of 0 lets the
            // final empty page start playback.
            List<RecordInfo> stInfo = ((GetAllAlarmListResult) result).stInfo;
            recordList.addAll(stInfo);
            // 当前选择的录像没分页才播放
            if (stInfo.size() == 0 && recordList.size() > 0) {
                if (result.getResponseCode() == 0) {
                    List<RecordInfo> list = recordList;
                    // 取出接近所选时间的录像
                    long min = -1;
                    int index = 0;
                    // Linear scan for the smallest |start - requested|; ties keep the earlier
                    // entry. With a request of 100 and starts 90, 104, 98 the diffs are 10, 4, 2,
                    // so index 2 (start 98) wins.
                    for (int i = 0; i < list.size(); i++) {
                        RecordInfo recordInfo = list.get(i);
                        // This local shadows the field inside the loop; this.startTime is still
                        // the requested time.
                        long startTime = Long.parseLong(recordInfo.startTime);
                        long diff = Math.abs(startTime - this.startTime);
                        // 找出最小差值的那个
                        if (min == -1) {
                            min = diff;
                        } else if (min > diff) {
                            min = diff;
                            index = i;
                        }
                    }

                    RecordInfo recordInfo = list.get(index);
                    long s = Long.parseLong(recordInfo.startTime);
                    long e = Long.parseLong(recordInfo.endTime);

                    // From here the fields hold the chosen record's bounds instead of the request,
                    // and a later queryRecordList sends these.
                    startTime = s;
                    endTime = e;

                    // Same unit as the record times, e.g. start 100 and end 160 give 60.
                    long duration = e - s;
                    // 开始播放
                    startPlayback(s, duration);
                }

            }
            // A failed reply always shows a null message, and so does an empty first page with no records.
            if (result.getResponseCode() != 0) {
                view.showMessage(null);
            } else {
                if (queryCount == 0 && recordList.isEmpty()) {
                    view.showMessage(null);
                }
            }
            // Incremented after every alarm page, including the empty last one; queryRecordList
            // and queryRecordsInRange reset it to 0.
            queryCount++;
        } else if (result.getDevCmd() == DevResult.DevCmd.deleteDeviceRecordFileByTime) {
            // A successful delete only switches the view to loading; a failure shows the text
            // ErrorMessages gives for the code.
            if (result.getResponseCode() == 0) {
                view.setLoading(true);
            } else {
                showMessage(ErrorMessages.getMessage(result.getResponseCode()));
            }
        } else if (result.getDevCmd() == DevResult.DevCmd.getFileForMonth
                && result.getResponseCode() != 0) {

            // Only failed month-file replies reach here: 1 shows the result's toString, 2 and 3
            // show string resources, and any other code is silent.
            switch (result.getResponseCode()) {
                case 1:
                    showMessage(result.toString());
                    break;
                case 2:
                    view.showMessageRes(R.string.no_video_data);
                    break;
                case 3:
                    view.showMessageRes(R.string.no_sd_title);
                    break;
                default:
                    break;
            }
        } else if (result.getDevCmd() == DevResult.DevCmd.startVideo && !streamOpen) {
            if (result.getResponseCode() != 0) {
                view.showMessage(null);
            } else {
                streamOpen = true;
                if (pendingPlay != null) {
                    playRecord(pendingPlay[0], pendingPlay[1]);
                }
            }
        }
    }

    /**
     * Start and duration are narrowed to int for the connection, so values above Integer.MAX_VALUE
     * wrap; 2 is passed as a fixed argument.
     */
    private void playRecord(long start, long duration) {
        if (streamOpen) {
            connection.playRecord(channel, (int) start, 2, (int) duration);
        } else {
            pendingPlay = new long[]{start, duration};
        }
    }

    /** Drops the records an earlier query collected. */
    private void cancelPending() {
        recordList.clear();
    }

    /**
     * Clears the collected records and the local cached file first, then asks the device to delete
     * files at the given times on this channel. The reply comes back through onDevResult as
     * deleteDeviceRecordFileByTime.
     */
    public void deleteRecords(long[] times) {
        cancelPending();
        deleteSavedFile();
        device.getConnection().deleteRecordFileByTime(channel, times);
    }

    /**
     * saved becomes true even when the file check fails. A valid file shows a success dialog that
     * is dismissed after 4000 ms if the activity is still alive.
     */
    public void onDownloadComplete() {
        saved = true;
        if (saveFile == null || !FileUtils.isValidFile(saveFile)) {
            showMessage(activity.getString(R.string.message_save_failed));
            return;
        }

        dialog = DialogHelper.showDialog(activity, activity.getString(R.string.download_success));
        mainHandler.postDelayed(() -> {
            // When the activity is finishing, the dismiss is skipped and dialog keeps its
            // reference.
            if (activity != null && !activity.isFinishing()) {
                dialog.dismiss();
                dialog = null;
            }
        }, 4000);
    }

    /**
     * All UI work is posted with runOnUiThread, whichever thread reports the finish. A valid file
     * is added to the gallery and its path shown, while an invalid one is deleted.
     */
    private void onFileSaved(File downloadFile) {
        activity.runOnUiThread(() -> {
            hideLoading();
            if (FileUtils.isValidFile(downloadFile)) {
                FileUtils.saveToGallery(activity, downloadFile.getAbsolutePath());
                Logger.log(TAG, "mSaveFile.getAbsolutePath()=" + saveFile.getAbsolutePath());
                view.showMessage(saveFile.getAbsolutePath());
            } else {
                FileUtils.deleteFile(downloadFile);
            }
        });
    }


    /**
     * Sends the current startTime and endTime as decimal strings, so queryRecordsInRange or a
     * chosen record must have set them; while startTime is still -1, onDevResult drops the
     * replies.
     */
    public void queryRecordList() {
        queryCount = 0;
        device.getConnection().queryAlarmList(channel, 0, String.valueOf(startTime), String.valueOf(endTime));
    }

    /**
     * Times are in seconds. Only the start's day is queried, formatted as yyyyMMdd in the default
     * time zone, and endTime is kept for the later alarm query.
     */
    public void queryRecordsInRange(long startTime, long endTime) {
        cancelPending();
        subDevice = device.findSubDeviceByChannel(channel);

        this.startTime = startTime;
        this.endTime = endTime;
        queryCount = 0;
        // startTime * 1000L multiplies in long, so large second counts can't overflow int.
        device.getConnection().getFileForDay(channel, 0, DateUtil.format(new Date(startTime * 1000L), new SimpleDateFormat("yyyyMMdd")), 0, null, 1);

    }


    /**
     * The cache path mirrors the thumbnail layout in RecordListAdapter but ends in
     * <startTime>.mp4.
     */
    public void startPlayback(long startTime, long duration) {
        subDevice = device.findSubDeviceByChannel(channel);
        String parentPath = subDevice == null ? "" : File.separator + subDevice.subId;

        // 文件缓存位置
        String cacheFile = FileUtils.getDir(UlifeplusApp.instance.userInfo.userName, deviceId + parentPath)
                + File.separator + startTime + fileSuffix;

        saveFile = new File(cacheFile);
        // 校验文件大小
        if (saveFile.exists() && saveFile.length() > 200) {
            saved = true;
            view.showMessage(saveFile.getAbsolutePath());
            return;
        }

        if (connection == null) {
            connection = device.getConnection();
            // utc is the current epoch time in seconds. zoneTime is the raw offset in whole hours
            // plus 24: UTC+8 gives 32, UTC-5 gives 19, and +5:30 truncates to 29. getRawOffset
            // leaves out daylight saving.
            int utc = (int) (System.currentTimeMillis() / 1000);
            int zoneTime = (int) (TimeZone.getDefault().getRawOffset() / 3600000 + 24);
            connection.openStream(channel, 4, device.getStreamPsw(), utc, zoneTime, player);
        }
        // The player is started and opened on the cache file before playRecord, which sends the
        // request at once if the stream is already open.
        player.startPlayer();
        player.openFileByType(saveFile.getAbsolutePath(), 1);
        // play back
        if (device.productType == 2) {
            playRecord(startTime, duration);
        } else {
            playRecord(startTime, duration);
        }
    }

    /**
     * 删除保存的文件
     */
    public void deleteSavedFile() {
        // saved drops to false even when there is no valid file to delete.
        saved = false;
        if (saveFile == null || !FileUtils.isValidFile(saveFile)) return;
        Logger.log(new Object[]{"deleteFile", "deleteFile"});
        saveFile.delete();
    }

    /**
     * Resetting streamOpen makes the next startPlayback reopen the stream and queue its request
     * until startVideo succeeds. Because player is set to null, init must run again before another
     * startPlayback.
     */
    public void releasePlayer() {
        if (connection != null) {
            connection.closeStream(channel, 4, player);
            connection = null;
            streamOpen = false;
        }
        player.stopPlayer();
        player.release();
        player = null;
    }

    /**
     * Must run before any other call: it loads device by deviceId and builds player, and the
     * query, delete and playback methods all dereference both. The device must already be in
     * DeviceManager, since its productType feeds the player.
     */
    public void init() {
        handler = new Handler();
        device = DeviceManager.getInstance().getDevice(deviceId);

        player = new BasePlayer(device.productType) {
            @Override
            public void onVideoStart() {

            }

            @Override
            public void onResolutionChanged(int i) {

            }

            @Override
            public void onStreamHeader(int i, int i1, int i2) {

            }

            @Override
            public void onPlayerEvent(TFEventType decType, byte[] data, String aiInfo) {

                Logger.log(TAG, "onTFCallbackEvent >>> " +
                        "decType=" + decType + "  data=" + data + "  aiInfo=" + aiInfo);
                // TF_RECORD_FINISH is the only event acted on; it completes the save through
                // onFileSaved.
                if (decType == TFEventType.TF_RECORD_FINISH) {
                    if (saveFile != null) onFileSaved(saveFile);
                }
            }

            @Override
            public void onRecordFrame(StreamInfo streamInfo, long l, long l1) {

            }
        };

        player.setStreamType(StreamType.Kind.TFRecStream);
        decoder = view.getPlayer();
    }
}
