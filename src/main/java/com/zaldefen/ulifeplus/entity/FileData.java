/*
 * Holds one gallery file with its display name, size and timestamp as text, an image id, and a
 * selected flag that a list can toggle.
 */
package com.zaldefen.ulifeplus.entity;

import java.io.File;

/**
 * One gallery file.
 */
public class FileData {
    /**
     * Null until setFile is called. The name, size and timestamp are set separately and are not
     * derived from this file.
     */
    private File file;
    private String fileName;
    private String fileSize;
    private String timestamp;
    private int imageId;
    /**
     * Starts false, and only setSelected changes it.
     */
    private boolean selected;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getImageId() {
        return imageId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
