/*
 * Loads saved video or picture files from disk into FileData entries, newest first, and keeps them
 * in fileDataList, the list the screen's adapter receives and indexes by position. reloadFiles
 * picks files by suffix: for appType 20 it walks the whole user directory tree on every call,
 * otherwise it reads one device directory into a per-type cache list that is filled from disk only
 * while empty. Selection, deletion and opening all work by index into fileDataList and then ask
 * the view to redraw; deleteFileAt also drops the entry from both caches. openFile remembers the
 * opened index so removeDeletedSelection can later drop that entry if its file has vanished.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.util.DevLog;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.FileData;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.targa.silvercrest.wifi.doorbell.R;

import common.util.log.core.Logger;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class GalleryPresenter extends BasePresenter<GalleryContract.GalleryView> {

    /**
     * The default matches the video tab that initViews marks as selected.
     */
    private String fileSuffix = ".mp4";
    /**
     * No method here assigns it, so getShowMode returns ShowAll.
     */
    private GalleryContract.ShowMode showMode = GalleryContract.ShowMode.ShowAll;
    /**
     * -1 means nothing opened yet; set by openFile and read by removeDeletedSelection.
     */
    private int currentPosition = -1;
    /**
     * Handed to the view by showFileList; adapter positions index into it, so its order is the
     * order on screen.
     */
    public ArrayList<FileData> fileDataList = new ArrayList();
    /**
     * Caches used by the non-recursive load: read from disk only while empty, so later reloads
     * reuse them until deletions empty them.
     */
    private ArrayList<FileData> pictureList = new ArrayList();
    private ArrayList<FileData> videoList = new ArrayList();
    /**
     * Last-modified times are formatted as year/month/day hours:minutes:seconds in the default
     * time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Lists only the direct children whose lower-cased name ends with filter, so filter must
     * itself be lower case. A null listing, such as for a missing directory, gives an empty list.
     */
    private List<File> findFiles(File rootFile, final String filter) {
        File[] files = rootFile.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                return name.toLowerCase().endsWith(filter);
            }
        });

        return files == null ? new ArrayList<File>() : Arrays.asList(files);
    }

    /**
     * Lists one directory like findFiles, then sorts and converts the matches; returns null, not
     * an empty list, when nothing matches, which loadFileDataIfEmpty checks.
     */
    private List<FileData> loadFileData(String filePath, final String filter, int imageId) {
        Logger.log("GalleryPresenter", "listFile >>> path=" + filePath + " >>> filter=" + filter);
        File rootFile = new File(filePath);
        List<FileData> fileDataList = null;

        Logger.log("GalleryPresenter", "listFile >>> rootFile.isDirectory=" + rootFile.isDirectory());
        String truePath = rootFile.getAbsolutePath();
        Logger.log("GalleryPresenter", "listFile >>> truePath=" + truePath +
                " >>> filter=" + filter);
        File[] files = rootFile.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                return name.toLowerCase().endsWith(filter);
            }
        });

        if (files != null && files.length > 0) {
            for (File childFile : files) {
                Logger.log("GalleryPresenter", "childFilePath=" + childFile.getAbsolutePath());
            }
            List<File> fileList = Arrays.asList(files);

            if (fileList.size() > 1) {
                // Newest first: a file with a later lastModified compares as smaller. Times 100
                // and 200 give compare(100, 200) = 1, so the file at 200 comes first.
                Collections.sort(fileList, new Comparator<File>() {
                    public int compareByModified(File f1, File f2) {
                        if (f1.lastModified() < f2.lastModified()) return 1;
                        else if (f1.lastModified() > f2.lastModified()) return -1;
                        else return 0;
                    }

                    @Override
                    public int compare(File f1, File f2) {
                        return compareByModified(f1, f2);
                    }
                });
            }

            fileDataList = new ArrayList();
            for (File curFile : fileList) {
                FileData data = new FileData();
                data.setFile(curFile);
                data.setFileName(curFile.getName());
                data.setFileSize(FileUtils.formatSize(curFile.length()));
                data.setTimestamp(dateFormat.format(new Date(curFile.lastModified())));
                data.setImageId(imageId);
                fileDataList.add(data);
            }
            Logger.log("GalleryPresenter", "fileDataList.size()=" + fileDataList.size());
        }
        return fileDataList;
    }

    /**
     * Fills list from disk only when it is empty and returns the same list object; a non-empty
     * cache comes back unchanged and the directory is not read again.
     */
    private List<FileData> loadFileDataIfEmpty(List<FileData> list, String filePath, final String filter, int imageId) {
        if (list.size() == 0) {
            List<FileData> fileDataList = loadFileData(filePath, filter, imageId);
            if (fileDataList != null && fileDataList.size() > 0) {
                list.addAll(fileDataList);
            }
        }
        return list;
    }

    /**
     * Depth-first: matches directly in rootDir come first, then each subdirectory in listFiles
     * order. toFileDataList re-sorts by time, so this order does not reach the screen.
     */
    private List<File> listFilesRecursively(File rootDir, final String filter) {// 递归搜索所有文件和目录
        List<File> rtVs = new ArrayList<>();
        rtVs.addAll(findFiles(rootDir, filter));

        File[] files = rootDir.listFiles();
        if (files == null || files.length == 0) {
            return rtVs;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                rtVs.addAll(listFilesRecursively(file, filter));
            }
        }

        return rtVs;
    }

    @Override
    public void onResponse(PlatResult result) {

    }

    /**
     * 设备结果回调
     *
     * @param deviceId : 设备Id
     * @param result
     */
    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public GalleryContract.ShowMode getShowMode() {
        return showMode;
    }

    /**
     * Sorts the given list in place, newest first, so the caller's list is reordered, and wraps
     * each file in FileData with the given icon. Returns null for a null or empty list.
     */
    public List<FileData> toFileDataList(List<File> list, int imageId) {
        List<FileData> fileDataList = null;

        if (list != null && list.size() > 0) {
            for (File childFile : list) {
                Logger.log("GalleryPresenter", "childFilePath=" + childFile.getAbsolutePath());
            }
            List<File> fileList = list;
            if (fileList.size() > 1) {
                Collections.sort(fileList, new Comparator<File>() {
                    public int compareByModified(File f1, File f2) {
                        if (f1.lastModified() < f2.lastModified()) return 1;
                        else if (f1.lastModified() > f2.lastModified()) return -1;
                        else return 0;
                    }

                    @Override
                    public int compare(File f1, File f2) {
                        return compareByModified(f1, f2);
                    }
                });
            }

            fileDataList = new ArrayList();
            for (File curFile : fileList) {
                FileData data = new FileData();
                data.setFile(curFile);
                data.setFileName(curFile.getName());
                data.setFileSize(FileUtils.formatSize(curFile.length()));
                data.setTimestamp(dateFormat.format(new Date(curFile.lastModified())));
                data.setImageId(imageId);
                fileDataList.add(data);
            }
            Logger.log("GalleryPresenter", "fileDataList.size()=" + fileDataList.size());
        }
        return fileDataList;
    }

    /**
     * Deletes the file and its entry, then asks the view for a full redraw.
     */
    public void deleteItem(int adapterPosition) {
        deleteFileAt(adapterPosition);
        view.refreshList();
    }

    public synchronized void setItemSelected(int position, boolean isChecked) {
        Logger.log("GalleryPresenter", "setItemSelectStatus >>> position=" + position + " >>> selected=" + isChecked);
        // position must be a valid index into fileDataList; a stale one throws
        // IndexOutOfBoundsException.
        fileDataList.get(position).setSelected(isChecked);
    }

    /**
     * Stores the suffix and refills fileDataList. Suffixes other than .jpg and .mp4 leave the list
     * empty.
     */
    public void reloadFiles(boolean isRefresh, String fileSuffix) {
        this.fileSuffix = fileSuffix;
        showLoading();

        // The list object given to showFileList is cleared and refilled here, never replaced.
        fileDataList.clear();
        // For appType 20, the whole user directory is searched recursively on every call.
        // Otherwise the per-device directory is read through the cache lists.
        if (UlifeplusApp.appType == 20) {
            DeviceManager.getInstance().update();
            if (this.fileSuffix.equals(".jpg")) {
                String dirPath = FileUtils.getUserFileDir(UlifeplusApp.instance.userInfo.userName);
                List<File> files = listFilesRecursively(new File(dirPath), ".jpg");
                List<FileData> fds = toFileDataList(files, R.drawable.ic_picture);
                if (fds != null) {
                    fileDataList.addAll(fds);
                }
            } else if (this.fileSuffix.equals(".mp4")) {
                String dirPath = FileUtils.getUserFileDir(UlifeplusApp.instance.userInfo.userName);
                List<File> files = listFilesRecursively(new File(dirPath), ".mp4");
                List<FileData> fds = toFileDataList(files, R.drawable.ic_video);
                if (fds != null) {
                    fileDataList.addAll(fds);
                }
            }
        } else {
            if (this.fileSuffix.equals(".jpg")) {
                // Entries in the picture cache are added to fileDataList; the cache stays as it
                // was loaded.
                fileDataList.addAll(loadFileDataIfEmpty(pictureList, FileUtils.getPictureDir(UlifeplusApp.instance.userInfo.userName, deviceId).getAbsolutePath(), ".jpg", R.drawable.ic_picture));
            } else if (this.fileSuffix.equals(".mp4")) {
                fileDataList.addAll(loadFileDataIfEmpty(videoList, FileUtils.getVideoDir(UlifeplusApp.instance.userInfo.userName, deviceId).getAbsolutePath(), ".mp4", R.drawable.ic_video));
            }
        }

        // true on the first load only, so showFileList builds the adapter; later loads just ask
        // for a redraw.
        if (isRefresh) {
            ((GalleryContract.GalleryView) view).showFileList(fileDataList);
        } else {
            view.refreshList();
        }

        hideLoading();
    }

    /**
     * Passing false for isRefreshHeader skips refreshList, for callers that redraw through other
     * means.
     */
    public synchronized void setAllSelected(boolean selected, boolean isRefreshHeader) {
        for (int i = 0; i < fileDataList.size(); i++) {
            fileDataList.get(i).setSelected(selected);
        }

        if (isRefreshHeader) {
            view.refreshList();
        }
    }

    /**
     * The entry leaves the list, and the tab's cache list, whatever delete() returns.
     */
    public void deleteFileAt(int position) {
        File tmpFile = fileDataList.get(position).getFile();
        tmpFile.delete();
        FileUtils.scanFile(context, tmpFile.getAbsolutePath());
        FileData removed = fileDataList.remove(position);
        // The entry is removed from both caches so the cached non-recursive load cannot bring it
        // back on the next reload.
        pictureList.remove(removed);
        videoList.remove(removed);
    }

    /**
     * 删除被选中的项目。（包括：相册中的文件、）
     */
    public void deleteSelected() {
        // Walks from the end so removing index i does not shift the indexes still to check. With
        // entries 0 to 3 and 1 and 3 checked, 3 goes first, then 1, and entry 2 is never skipped.
        for (int i = fileDataList.size() - 1; i >= 0; i--) {
            if (fileDataList.get(i).isSelected()) {
                deleteFileAt(i);
            }
        }
        view.refreshList();

        hideLoading();
    }

    /**
     * Only for a primary user: true for a .jpg path whether or not the file still exists, with a
     * toast if it does not; false for other suffixes and for other users.
     */
    public boolean canShare(int position) {
        boolean promptOnly = false;
        if (CommonUtils.isPrimaryUserType()) {
            File tmpFile = fileDataList.get(position).getFile();
            String photoPath = tmpFile.getAbsolutePath();
            DevLog.log("share_gallery", "filePath=" + photoPath);

            if (!photoPath.toLowerCase().endsWith(".jpg")) {
                promptOnly = false;
            } else if (!tmpFile.exists()) {
                promptOnly = true;
                showToast(context.getString(R.string.file_does_not_exist_tip));
            } else {
                promptOnly = true;
            }
        }
        return promptOnly;
    }

    public void removeDeletedSelection() {
        // The remembered position may be stale once the list has shrunk
        if (currentPosition == -1 || currentPosition >= fileDataList.size()) {
            return;
        }
        File file = fileDataList.get(currentPosition).getFile();
        if (!file.exists()) {
            deleteFileAt(currentPosition);
            view.refreshList();
        }
    }

    /**
     * A missing file only shows a toast and leaves currentPosition unchanged; otherwise the index
     * is remembered for removeDeletedSelection.
     */
    public void openFile(int adapterPosition) {
        File file = fileDataList.get(adapterPosition).getFile();
        if (!file.exists()) {
            showToast(context.getString(R.string.file_does_not_exist_tip));
            return;
        } else {
            currentPosition = adapterPosition;
        }

        Uri photoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + context.getString(R.string.file_provider_auth),
                    file);
        } else {
            photoUri = Uri.fromFile(file);
        }
        Logger.log("GalleryPresenter", "FileProvider=" + context.getPackageName() + context.getString(R.string.file_provider_auth));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Any name not ending in .mp4 is opened as an image.
        String mime = "image/*";
        if (file.getName().toLowerCase().endsWith(".mp4")) {
            mime = "video/*";
        }
        Logger.log("GalleryPresenter", "openFile >>> mimeType=" + mime);
        intent.setDataAndType(photoUri, mime);
        context.startActivity(intent);
    }

    public synchronized boolean isAllSelected() {
        // Starts false for an empty list, so no entries never counts as all selected; otherwise
        // the first unchecked entry ends the loop with false.
        boolean isAllSelected = fileDataList.size() != 0;
        for (int i = 0; i < fileDataList.size(); i++) {
            if (!fileDataList.get(i).isSelected()) {
                isAllSelected = false;
                break;
            }
        }

        return isAllSelected;
    }
}
