/*
 * Describes one recorded file from a device's recording list. The constructor copies a
 * RecordListResult.RecordInfo and formats its size into a display string. setFile binds the entry
 * to a local path, and isDownloaded decides whether that local copy counts as complete. The
 * productType passed in is compared with 2, and fileLength, when set, changes how completeness is
 * judged.
 */
package com.zaldefen.ulifeplus.entity;

import common.util.log.core.Logger;

import com.obravia.platform.device.result.RecordListResult;

import java.io.File;

public class BackPlayData {
    private int alarmType;
    private String body;
    private File file;
    /**
     * Expected byte length of the local copy; 0 means unknown, which makes isDownloaded fall back
     * to a size threshold.
     */
    private long fileLength = 0;
    private String fileName, fileSize, time;
    private int recordType;
    private boolean isSelected = false;
    private int productType;

    public BackPlayData(RecordListResult.RecordInfo recordInfo, int productType) {
        this.productType = productType;
        setBody(recordInfo.body);
        setTime(recordInfo.time);
        setFileName(recordInfo.fileName);
        // setFileName must run before this, because setFileSize reads fileName to choose the unit
        // suffix.
        setFileSize(recordInfo.fileSize);
        setRecordType(recordInfo.recordType);
        setAlarmType(recordInfo.alarmType);
    }

    private void setFileSize(String fileSize) {
        // Rounds the numeric size to one decimal using the default locale and picks the unit from
        // the extension: "2.345" with "clip.MP4" gives "2.3 MB", and any non-mp4 name gets " KB".
        // A non-numeric size throws NumberFormatException.
        fileSize = String.format("%.1f", Float.parseFloat(fileSize)) + (fileName.toLowerCase().endsWith("mp4") ? " MB" : " KB");
        this.fileSize = fileSize;
    }

    public int getAlarmType() {
        return this.alarmType;
    }

    public String getBody() {
        return this.body;
    }

    public File getFile() {
        return this.file;
    }

    public long getFileLength() {
        return this.fileLength;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFileSize() {
        return this.fileSize;
    }

    public int getRecordType() {
        return this.recordType;
    }

    public String getTime() {
        return this.time;
    }

    public boolean isDownloaded() {
        if (this.file != null) {
            Logger.info("BackPlayData", "BackPlayData,exists=" + this.file.exists() + ",fileLen=" + this.fileLength + ",file.length()=" + this.file.length() + ",path=" + this.file.getAbsolutePath());
        }
        // When productType is 2, any existing file counts as downloaded. Otherwise a known
        // fileLength must equal the file's length exactly, and with fileLength 0 the file must
        // exceed 1024 bytes, so an 800-byte file of unknown length counts as not downloaded.
        return (this.file != null && this.file.exists() && 2 == this.productType) || (this.file != null && this.file.exists()
                && (this.fileLength > 0 ? this.file.length() == this.fileLength : this.file.length() > 1024));
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setFile(String filePath) {
        // Appends the entry's fileName to the given directory, so the file name must already be
        // set.
        this.file = new File(filePath + File.separator + this.fileName);
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
