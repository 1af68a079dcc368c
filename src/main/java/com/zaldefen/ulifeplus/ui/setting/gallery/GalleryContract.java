/*
 * Holds the gallery's display modes and the two view callbacks the presenter uses to show its
 * list.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import com.zaldefen.ulifeplus.entity.FileData;

import java.util.List;

public class GalleryContract {

    public enum ShowMode {
        OnlyShowVideo,
        OnlyShowPicture,
        ShowAll
    }

    interface GalleryView {
        void showFileList(List<FileData> fileList);
        void refreshList();
    }
}
