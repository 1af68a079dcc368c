/*
 * Callback through which the history source hands the loaded ProductInfo list to the screen.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import com.obravia.platform.api.bean.ProductInfo;

import java.util.List;

public interface MPSHistoryContract {

    interface View {
        void showHistory(List<ProductInfo> messages);
    }
}
