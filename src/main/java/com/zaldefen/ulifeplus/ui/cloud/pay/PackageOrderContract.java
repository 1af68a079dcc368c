/*
 * Defines the two outcomes PackageOrderPresenter reports: a list of package entries to show, or a
 * move to buying a package.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import java.util.List;

/**
 * @注释:获取数据定义接口
 */

public class PackageOrderContract {
    interface OrderView{
        void showOrders(List<CloudSetMenuInfo> cloudSetMenuInfos);//详情数据
        void jumpToCloudPackage();//没有数据跳转套餐activity
    }
}
