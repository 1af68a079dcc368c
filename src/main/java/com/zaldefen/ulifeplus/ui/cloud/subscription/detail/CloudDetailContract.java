/*
 * Declares the view callback the cloud detail presenter uses to hand it the list of cloud set
 * menus to display.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription.detail;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import java.util.List;

public interface CloudDetailContract {

    interface CloudDetailView {
        /**
         * 更新套餐时长列表
         *
         * @param cloudSetMenuInfoList
         */
        void showCloudSetMenus(List<CloudSetMenuInfo> cloudSetMenuInfoList);
    }
}
