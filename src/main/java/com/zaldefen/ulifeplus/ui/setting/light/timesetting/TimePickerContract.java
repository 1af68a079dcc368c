/*
 * Declares the callback the time-picker presenter uses to hand the hour and minute labels and the
 * initial selections to the screen.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

import java.util.List;

public class TimePickerContract {
    interface TimePickerView {
        /**
         * 显示小时和分钟滚轮数据
         */
        void showWheels(List<String> hours,List<String> minutes,int hourIndex,int minuteIndex);
    }
}
