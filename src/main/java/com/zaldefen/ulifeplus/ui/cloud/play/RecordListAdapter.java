/*
 * Backs a ListView of recorded events: each row shows an alarm icon picked by the record's type,
 * the device name, the start time as HH:mm:ss, an optional selection checkbox and a thumbnail. The
 * adapter keeps its own copy of the records, refilled through setRecords, and keeps per-position
 * check states in checkedStates so they survive row recycling. refreshItemView redraws one visible
 * row by running getView on its existing child. Thumbnails are read as <startTime>.jpg from a
 * per-user, per-device folder, with the sub-device id added as a subfolder when one is set.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obravia.platform.device.model.RecordInfo;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.targa.silvercrest.wifi.doorbell.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordListAdapter extends BaseAdapter {

    /**
     * The constructor copies the caller's list into a new ArrayList, so later changes to the
     * caller's list don't show here; setRecords refills this same list.
     */
    public List<RecordInfo> records;
    Context context;
    private LayoutInflater inflater;

    String deviceId;

    /**
     * getView reads this on every call, so a change shows only once rows are redrawn, for example
     * after notifyDataSetChanged.
     */
    public boolean showCheckBox = false;
    /**
     * One Calendar is reset on every getView call, so rows must be bound on a single thread, as
     * ListView does on the main thread.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Keyed by row position rather than by record; a position with no entry is drawn unchecked.
     */
    public Map<Integer, Boolean> checkedStates = new HashMap<>();
    String deviceName;
    Device.SubDevice subDevice;

    public RecordListAdapter(Context context, List<RecordInfo> records, String deviceName, String deviceId, Device.SubDevice subDevice) {
        this.context = context;
        this.records = new ArrayList<>();
        this.records.addAll(records);
        this.inflater = LayoutInflater.from(context);

        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.subDevice = subDevice;
    }

    /**
     * Only rows between the first and last visible positions have a child view, and getChildAt
     * takes an offset from the first one: with first 10 and index 12 it rebinds child 2.
     * Off-screen rows are skipped because getView binds them when they scroll in.
     */
    public void refreshItemView(ListView listView, int index) {
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        if (index >= first && index <= last) {
            // 需要更新才更新
            View child = listView.getChildAt(index - first);
            // 更新该条数据
            getView(index, child, listView);
        }
    }

    public void setRecords(List<RecordInfo> records) {
        // records is public and may have been set to null from outside, so it is recreated before
        // refilling.
        if (this.records == null) {
            this.records = new ArrayList<>();
        } else {
            this.records.clear();
        }
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id changes whenever setRecords shifts the list.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.record_item, null);
            holder.thumbnail = convertView.findViewById(R.id.iv_preview);
            holder.alarmIcon = convertView.findViewById(R.id.iv_alarm_type);
            holder.nameText = convertView.findViewById(R.id.tv_device_name);
            holder.timeText = convertView.findViewById(R.id.tv_time);
            holder.checkBox = convertView.findViewById(R.id.cb_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A stale position beyond the current list returns the row still showing its previous
        // contents.
        if (records == null || i >= records.size()) return convertView;

        RecordInfo info = records.get(i);

        // Types 1, 2 and any type not listed get the motion icon, while 4 and 12 get the bell.
        switch (info.type) {
            case 1:
            case 2:
                holder.alarmIcon.setImageResource(R.drawable.icon_motion);
                break;
            case 4:
            case 12:
                holder.alarmIcon.setImageResource(R.drawable.icon_bell);
                break;

            // Types 6 and 7 show no icon.
            case 6:
            case 7:
                holder.alarmIcon.setImageDrawable(null);
                break;
            default:
                holder.alarmIcon.setImageResource(R.drawable.icon_motion);
                break;
        }

        holder.nameText.setText(deviceName);

        // 时间格式转变
        long startTime = Long.parseLong(info.startTime);
        // startTime holds seconds as a decimal string; a non-numeric string makes Long.parseLong
        // throw NumberFormatException. Multiplying by 1000 gives the milliseconds Calendar needs,
        // e.g. 90 s becomes 90000 ms, read in the device's default time zone.
        calendar.setTimeInMillis(startTime * 1000);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);

        // %02d pads to two digits, so 9, 5 and 7 print as 09:05:07.
        String h = String.format("%02d", hour);
        String m = String.format("%02d", min);
        String s = String.format("%02d", sec);
        holder.timeText.setText(h + ":" + m + ":" + s);

        holder.checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        // Clearing the listener before setChecked keeps a recycled row's old listener from firing
        // and writing this row's restored state into checkedStates.
        holder.checkBox.setOnCheckedChangeListener(null);
        Boolean checked = checkedStates.get(i);
        if (checked != null) {
            holder.checkBox.setChecked(checked);
        } else {
            holder.checkBox.setChecked(false);
        }

        // The position travels on the checkbox's tag, so the listener writes to whatever row the
        // view is bound to when it is clicked.
        holder.checkBox.setTag(i);
        holder.checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            int index = (int) compoundButton.getTag();
            checkedStates.put(index, b);
        });


        // With a sub-device the folder gains the sub id as one more path level, e.g. device "A"
        // with sub "3" becomes "A/3".
        String subId = subDevice == null ? "" : File.separator + subDevice.subId;
        // 缩略图位置
        String savePath = FileUtils.getDir(UlifeplusApp.instance.userInfo.userName, deviceId + subId) + File.separator + info.startTime + ".jpg";
        // Thumbnails come only from that file on disk; when it is missing the default drawable is
        // loaded instead.
        if (new File(savePath).exists()) {

            holder.thumbnail.setVisibility(View.VISIBLE);
            // 加载缩略图，按固定尺寸裁剪并缓存
            Glide.with(context)
                    .load(savePath)
                    .centerCrop()
                    .override(context.getResources().getDimensionPixelSize(R.dimen.w_158px),
                            context.getResources().getDimensionPixelSize(R.dimen.w_128px))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.thumbnail);
        } else {
            Glide.with(context)
                    .load(R.drawable.img_events_playback_default)
                    .into(holder.thumbnail);
        }

        return convertView;
    }

    class ViewHolder {
        public ImageView thumbnail;
        public ImageView alarmIcon;
        public TextView nameText;
        public TextView timeText;
        public CheckBox checkBox;
    }
}
