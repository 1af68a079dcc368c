package com.obravia.platform.device.result;

/**
 * Holds the entry type of a cloud record list.
 */
public class RecordListResult {

    public static class RecordInfo {
        public String body;
        public String time;
        public String fileName;
        /**
         * Size as a decimal number, MB for mp4 files and KB otherwise.
         */
        public String fileSize;
        public int recordType;
        public int alarmType;
    }
}
