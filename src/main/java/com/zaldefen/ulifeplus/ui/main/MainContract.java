/*
 * Holds the View2 callback interface, through which a device list screen is told about loading,
 * list contents, counts and empty states.
 */
package com.zaldefen.ulifeplus.ui.main;

import com.zaldefen.ulifeplus.entity.Device;

import java.util.List;

public class MainContract {

    interface View2 {
        void showLoading(boolean pullToRefresh);

        void showDevices(List<Device> devices);

        void appendDevices(List<Device> devices);

        void showCount(int count);

        void showEmpty();

        void hideEmpty();

        void showRefreshing(boolean refreshing);
    }
}
