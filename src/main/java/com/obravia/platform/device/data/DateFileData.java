package com.obravia.platform.device.data;

import java.util.List;

/**
 * The days that have records on the SD card.
 */
public class DateFileData {
    public List<DateFileEntry> dateList;

    public static class DateFileEntry {
        /**
         * "yyyyMMdd"
         */
        public String date;
        public int count;
    }
}
