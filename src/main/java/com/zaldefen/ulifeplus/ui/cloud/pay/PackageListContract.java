/*
 * Declares the callbacks a package list screen offers: showing packages or an empty state,
 * reacting when a package is checked, and switching the loading state.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;

import java.util.List;

/**
 * @注释: 套餐列表
 */

public class PackageListContract {
    interface PackageListView{
        void showPackages(List<PackageInfo> packageInfos);
        void onPackageChecked(boolean checked, PackageInfo packageInfo);
        void showEmpty();
        void setLoading(boolean loading);
    }
}
