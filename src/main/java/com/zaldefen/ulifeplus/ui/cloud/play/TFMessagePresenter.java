/*
 * Lists the recordings stored on a device's memory card by day, loads the record list for a chosen
 * day and captures one preview image per record through a player. Control runs requestFileList,
 * then the getFileForMonth reply in onDevResult, which fills fileList and dayTimes and calls
 * selectDay or setSearchTime, then requestRecordList, whose getAllAlarmList reply pages are
 * gathered into recordList until an empty page arrives. The day-filtered list goes to the view and
 * starts a preview chain: loadPreview asks the device to play one record into an image file, and
 * the player's TF_CAPTURE_FINISH event advances previewPosition and calls loadPreview again.
 * initPlayer must run before loadPreview, since the chain uses the player and the connection it
 * opens, and releasePlayer undoes both.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import com.obravia.avplayer.bean.StreamInfo;
import com.obravia.avplayer.bean.TFEventType;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.connection.DeviceConnection;
import com.obravia.platform.device.data.DateFileData.DateFileEntry;
import com.obravia.platform.device.model.RecordInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetRefreshOldestTimeResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.zaldefen.media.player.BasePlayer;
import com.zaldefen.media.player.StreamType;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.DateUtil;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.targa.silvercrest.wifi.doorbell.R;

import common.util.log.core.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

public class TFMessagePresenter extends BasePresenter<TFMessageContract.TFMessageView> {
    /**
     * Created by initPlayer and nulled by releasePlayer; while it is null, loadPreview starts no
     * capture and the preview chain stops.
     */
    BasePlayer player;
    private final String tag = "TFMessagePresenter";
    /**
     * Dates from the last getFileForMonth reply as yyyyMMdd strings, sorted newest first by
     * loadDayTimes.
     */
    public List<DateFileEntry> fileList = new ArrayList<>();
    /**
     * Set only when a getAllRecordList page comes back empty, from that reply's size field.
     */
    private int normalEventListSize = -1;
    private int previewIndexInit = -1;
    protected boolean sdCardFormatted = false;
    /**
     * One entry per date in fileList, in the same order, so an index passed to selectDay picks
     * that date.
     */
    private List<DayTime> dayTimes = new ArrayList<>();
    /**
     * Shared formatter; loadDayTimes reapplies its pattern on every call before using it.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat();
    /**
     * Non-null only while the stream opened in initPlayer is held.
     */
    private DeviceConnection connection;
    protected Device.SubDevice subDevice;
    protected Device device;
    /**
     * Search bounds in seconds; -1 means no day has been chosen yet, which onDevResult checks to
     * pick between setSearchTime and selectDay(0).
     */
    private long searchStartTime = -1;
    private long searchEndTime = -1;
    int previewCount = 0;
    /**
     * Index into recordList of the record whose preview is being fetched.
     */
    int previewPosition = 0;
    /**
     * True from the playRecord call in loadPreview until TF_CAPTURE_FINISH, so a second
     * loadPreview call cannot start an overlapping capture.
     */
    boolean previewPending = false;
    /**
     * Cleared by requestRecordList and refilled page by page from the device replies.
     */
    public List<RecordInfo> recordList = new ArrayList<>();
    private final String videoSuffix = ".mp4";

    public TFMessagePresenter() {
    }

    /**
     * Refills and returns the same dayTimes list: fileList is sorted newest first by comparing the
     * date strings as numbers, and each date becomes a DayTime spanning 86400 seconds from its
     * parsed start, labelled yyyy-MM-dd. An empty fileList leaves dayTimes empty.
     */
    private List<DayTime> loadDayTimes(long nowDate_s) {
        dayTimes.clear();
        dateFormat.applyPattern("yyyy-MM-dd");
        if (!fileList.isEmpty()) {
            Collections.sort(fileList, new Comparator<DateFileEntry>() {
                @Override
                public int compare(DateFileEntry o1, DateFileEntry o2) {
                    // A date string that is not numeric makes parseLong throw
                    // NumberFormatException out of the sort.
                    long t1 = Long.parseLong(o1.date);
                    long t2 = Long.parseLong(o2.date);
                    if (t1 < t2) {
                        return 1;
                    } else if (t1 > t2) {
                        return -1;
                    } else
                        return 0;
                }
            });
            for (DateFileEntry f : fileList) {
                // Start of the day in milliseconds from DateUtil, cut to seconds; the end is that
                // plus 24 * 3600 = 86400 seconds.
                long time_s = DateUtil.parseToMillis("yyyyMMdd", f.date) / 1000L;
                dayTimes.add(new DayTime(time_s, time_s + 24 * 3600L,
                        dateFormat.format(time_s * 1000L)));
            }
        }
        return dayTimes;
    }

    /**
     * Requires device to be set. Builds a player whose only callback with behaviour is the
     * capture-finish event, opens the record stream if none is held, then switches the player to
     * record playback and starts it.
     */
    public void initPlayer() {
        subDevice = device.findSubDeviceByChannel(channel);
        // 录像播放
        player = new BasePlayer(device.productType) {


            @Override
            public void onStreamHeader(int width, int height, int rotateAngle) {

            }

            @Override
            public void onResolutionChanged(int videoHeight) {

            }

            @Override
            public void onVideoStart() {

            }

            /**
             * @param eventType 播放事件状态通知
             */
            @Override
            public void onPlayerEvent(TFEventType eventType, byte[] data, String cmd) {
                // A finished capture tells the view which index it belongs to, frees the pending
                // flag and moves on to the next record; with no view attached nothing advances.
                if (eventType == TFEventType.TF_CAPTURE_FINISH) {
                    if (view != null) {
                        view.onErrorCode(previewPosition);
                        previewPending = false;
                        Logger.log(new Object[]{"getpreview", "previewPosition=" + previewPosition});
                        // With 3 records, after index 2 finishes 2 + 1 < 3 fails and the chain
                        // ends.
                        if (previewPosition + 1 < recordList.size()) {
                            previewPosition++;
                            loadPreview();
                        }
                    }

                }
            }

            @Override
            public void onRecordFrame(StreamInfo streamInfo, long size, long duration) {
            }
        };


        // The stream is opened only while no connection is held. releasePlayer() nulls the connection,
        // so a later call opens it again.
        if (connection == null) {
            connection = device.getConnection();

            // Current time in whole seconds since the epoch, narrowed to int.
            int startTime = (int) (System.currentTimeMillis() / 1000); //获取系统时间
            // Raw UTC offset in whole hours plus 24, so UTC+1 gives 25 and UTC-5 gives 19; integer
            // division drops half hours, so +5:30 gives 29, and the raw offset leaves out daylight
            // saving.
            int timeZone = (int) (TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60)) + 24;//获取系统时区

            // The 4 here must match the value passed to closeStream in releasePlayer().
            connection.openStream(channel, 4, device.getStreamPsw(), startTime, timeZone, player);
        }

        // Runs on every call, including when the stream was already open.
        player.setStreamType(StreamType.Kind.TFRecStream);
        player.startPlayer();
    }


    /**
     * 选择当天时间
     *
     * @param index
     */
    public void selectDay(int index) {
        // An empty list or an index out of range does nothing and sends no request.
        if (!dayTimes.isEmpty() && (index >= 0) && (index < dayTimes.size())) {
            this.searchStartTime = dayTimes.get(index).getStartTime();
            this.searchEndTime = dayTimes.get(index).getEndTime();
            // The view receives the day start in milliseconds.
            view.onTimestamp(searchStartTime * 1000L);
            Logger.log(tag, "setSearchTime >>> mSearchStartTime=" + searchStartTime + " >>> mSearchEndTime=" + searchEndTime);

            requestRecordList();
        }
    }

    /**
     * 查询设置时间的录像
     *
     * @param searchStartTime
     * @param searchEndTime
     */
    public void setSearchTime(long searchStartTime, long searchEndTime) {
        // The loading indicator is hidden later, when the alarm list paging ends or fails.
        showLoading();
        this.searchStartTime = searchStartTime;
        this.searchEndTime = searchEndTime;
        requestRecordList();
    }


    @Override
    public void onResponse(PlatResult ret) {

    }

    /**
     * 设备事件回调
     *
     * @param cmd
     * @param result
     */
    @Override
    public void onDevResult(String cmd, DevResult result) {
        // Response code 0 is success; each branch then handles one device command by its DevCmd.
        if (result.getResponseCode() == 0) {

            if (result.getDevCmd() == DevResult.DevCmd.deleteDeviceRecordFileByTime) {
                view.onResult(true);
                // After a successful delete the month list is fetched again without a dialog,
                // which in turn reloads the current day.
                requestFileList(false);
            } else if (result.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
                GetFileForMonthResult getFileForMonthResult = (GetFileForMonthResult) result;
                // The date list may be null, which is treated the same as empty.
                List<DateFileEntry> d = getFileForMonthResult.fileForMoth.dateList;
                fileList.clear();
                if (d != null && !d.isEmpty()) {
                    fileList.addAll(d);
                }
                //只要请求到列表数据，就一定要刷新日历数据
                view.onFileListLoaded(fileList);
                long nowDate_s = System.currentTimeMillis() / 1000L;
                loadDayTimes(nowDate_s);
                // A range chosen earlier is searched again so the same day stays shown after a
                // refresh; otherwise the first and newest day is picked.
                if (-1L != searchStartTime && -1L != searchEndTime) {
                    setSearchTime(searchStartTime, searchEndTime);
                } else {
                    //没有检索到设备支持的录像文件,则需要手动设置，不然日历上没有操作
                    selectDay(0);
                }
                // With no dates, selectDay(0) sends no request, so nothing else would hide the
                // loading indicator.
                if (d == null || d.size() == 0) {
                    hideLoading();
                }

            } else if (result.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
                GetAllRecordListResult getAllRecordListResult = (GetAllRecordListResult) result;
                List<RecordInfo> stInfo = getAllRecordListResult.stInfo;
                // An empty page carries the total size, which is only stored and logged.
                if (stInfo.isEmpty()) {
                    normalEventListSize = getAllRecordListResult.size;
                    Logger.log(tag, "onDevEvent >>> getAllRecordList >>> mNormalEventListSize=" + normalEventListSize);
                }
                recordList.addAll(stInfo);
                // An empty page ends this paging; requestRecordList then clears recordList and
                // queries the alarm list, so the final list comes from getAllAlarmList pages.
                if (stInfo.size() == 0) {//请求完成
                    requestRecordList();
                }
            } else if (result.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
                GetAllAlarmListResult getAllAlarmListResult = (GetAllAlarmListResult) result;
                List<RecordInfo> stInfo = getAllAlarmListResult.stInfo;
                recordList.addAll(stInfo);
                // An empty page means the device has sent every alarm record.
                if (stInfo.size() == 0) {//请求完成
                    hideLoading();

                    /**
                     * 对recordList重新处理，过滤不是这一天的文件
                     */
                    Calendar calendarCtrl = Calendar.getInstance();
                    // searchStartTime is in seconds, Calendar needs milliseconds.
                    long m_cur_time = searchStartTime * 1000L;
                    calendarCtrl.setTimeInMillis(m_cur_time);
                    //得到当前天
                    int day_time = calendarCtrl.get(Calendar.DAY_OF_MONTH);
                    for (int i = 0; i < recordList.size(); i++) {
                        Calendar calendar = Calendar.getInstance();
                        String a = recordList.get(i).startTime;
                        calendar.setTimeInMillis(Long.parseLong(a) * 1000L);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        if (day_time != day) {
                            // Stepping i back after removal revisits the element that shifted into
                            // slot i.
                            recordList.remove(i);
                            i--;
                        }
                    }
                    view.onRecordsLoaded(recordList);
                    // A new list restarts the preview chain from its first record.
                    previewPosition = 0;
                    previewPending = false;
                    loadPreview();

                } else {
                    // Each non-empty page only clears the view's loading state while more pages
                    // are awaited.
                    view.onLoading(false);
                }

            } else if (result.getDevCmd() == DevResult.DevCmd.setLocalStoreCfg) {
                Logger.log(tag, "onDevEvent >>> setLocalStoreCfg >>> setLocalStoreCfgResult=" + ((SetLocalStoreCfgResult) result).toString());
            } else if (result.getDevCmd() == DevResult.DevCmd.getRefreshOldestTime) {
                GetRefreshOldestTimeResult getRefreshOldestTimeResult = (GetRefreshOldestTimeResult) result;
                // The oldest time must be a numeric string or parseLong throws; the value is only
                // logged.
                long oldestEventTime = Long.parseLong(getRefreshOldestTimeResult.oldestTime);
                Logger.log(tag, "onDevEvent >>> getRefreshOldestTime >>> oldestEventTime=" + oldestEventTime);
            } else if (result.getDevCmd() == DevResult.DevCmd.formatDevSdCard) {
                // Only set to true here.
                sdCardFormatted = true;
            }
        } else {
            // For a failed month query, code 1 shows the result text, 2 shows no_video_data, 3
            // shows no_sd_title and any other code shows nothing beyond hiding the loading
            // indicator.
            if (result.getDevCmd() == DevResult.DevCmd.getFileForMonth) {//获取一个月的文件结果
                hideLoading();
                switch (result.getResponseCode()) {
                    case 1:
                        showToast(result.toString());
                        break;
                    case 2:
                        view.onPageCount(R.string.no_video_data);
                        break;
                    case 3:
                        //TODO:进行SD卡验证提示
                        view.onPageCount(R.string.no_sd_title);
                        break;
                    default:
                        break;
                }

            } else if (result.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
                hideLoading();
            } else if (result.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
                hideLoading();
                view.onLoading(false);
            } else if (result.getDevCmd() == DevResult.DevCmd.getRefreshRecordList) {
            } else if (result.getDevCmd() == DevResult.DevCmd.deleteDeviceRecordFileByTime) {
                hideLoading();
                view.onResult(false);
            } else if (result.getDevCmd() == DevResult.DevCmd.getRefreshAlarmRecordList) {
            }
        }

    }

    /**
     * 请求录像列表
     */
    public void requestFileList(boolean showDialog) {
        if (showDialog) {
            showLoading();
        }
        // The reply comes back through onDevResult as getFileForMonth.
        device.getConnection().getFileForMonth(channel, 0, null);
    }


    /**
     * 删除录像
     */
    public void deleteRecords(long[] mSelectedRecord) {
        // The array holds a start and an end time; success or failure comes back as
        // deleteDeviceRecordFileByTime.
        device.getConnection().deleteRecordFileByTime(channel, mSelectedRecord);
    }


    /**
     * 播放下一条录像预览图
     */
    public void loadPreview() {
        // The cached image path is userDir/deviceId[/subId]/startTime.jpg; if it already exists
        // the method recurses to the next record, so a run of cached images costs one stack frame
        // each.
        if (!previewPending) {

            if (previewPosition < recordList.size()) {
                //1.下载图片
                RecordInfo record = recordList.get(previewPosition);
                String pic_url = FileUtils.getDir(UlifeplusApp.instance.userInfo.userName, deviceId + (subDevice == null ? "" : File.separator + subDevice.subId)) + File.separator + record.startTime + ".jpg";

                File file = new File(pic_url);
                if (!file.exists()) {
                    if (player != null) {
                        // The player is pointed at the image path first, then the device is asked
                        // to play that record, and the capture-finish event continues the chain.
                        player.openFileByType(pic_url, 0);

                        Logger.log("getpreview", "filePath" + pic_url + "---startTimeStamp=" + record.startTime + "---previewPosition=" + previewPosition);
                        previewPending = true;
                        // connection must already be open from initPlayer; the record start time
                        // is parsed as int seconds.
                        connection.playRecord(channel, Integer.parseInt(record.startTime), 0, 0);
                    }
                } else {
                    previewPosition++;
                    loadPreview();
                }
            }
        }
    }

    /**
     * 请求录像列表
     */
    public void requestRecordList() {
        recordList.clear();
        // Times are sent as decimal strings of seconds, and the answer arrives as getAllAlarmList
        // pages.
        device.getConnection().queryAlarmList(channel, 0, String.valueOf(searchStartTime), String.valueOf(searchEndTime));
    }

    /**
     * Closes the stream with the same channel and value used to open it, then stops and frees the
     * player; both fields end null so initPlayer can open them again.
     */
    public void releasePlayer() {
        if (connection != null) {
            connection.closeStream(channel, 4, player);
            connection = null;
        }

        if (player != null) {
            player.stopPlayer();
            player.release();
            player = null;
        }
    }
}
