/*
 * Binds one CloudSetMenuInfo into a purchase-record row: the set menu's duration followed by the
 * loop-record text, and a validity line from start time to pre-invalid time. isForViewType always
 * returns true, so this delegate handles every item in its list.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription.detail;

import android.text.format.DateFormat;
import android.widget.TextView;

import com.zaldefen.ulifeplus.adapter.base.ItemViewHolder;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.adapter.base.ItemViewDelegate;
import com.targa.silvercrest.wifi.doorbell.R;

public class CloudSetMenuItemBinder implements ItemViewDelegate<CloudSetMenuInfo> {

    private final String dateFormat = "yyyy/MM/dd";

    @Override
    public int getLayoutId() {
        return R.layout.item_cloud_purchase_record_list;
    }

    @Override
    public boolean isForViewType(CloudSetMenuInfo item, int position) {
        return true;
    }

    @Override
    public void convert(ItemViewHolder holder, CloudSetMenuInfo info, int position) {
        TextView tvCloudServiceLoopRecord = (TextView) holder.getView(R.id.tv_cloud_service_set_menu);
        TextView tvTermOfValidity = (TextView) holder.getView(R.id.tv_cloud_service_expiry_date);

        tvCloudServiceLoopRecord.setText(info.getDateLife() + tvCloudServiceLoopRecord.getResources().getString(R.string.loop_record_notice));

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder
                .append(tvTermOfValidity.getResources().getString(R.string.term_of_validity_of_cloud_service))
                .append(DateFormat.format(dateFormat, Long.parseLong(info.getStartTime()) * 1000L))
                .append("-")
                .append(DateFormat.format(dateFormat, Long.parseLong(info.getPreinvalidTime()) * 1000L));

        tvTermOfValidity.setText(stringBuilder);
    }
}
