/*
 * Queries the MediaStore's external images for JPEG and PNG rows, sorted by modification date
 * descending, and passes the grouped result to the caller's callback. readCursor walks the cursor
 * once. It keeps only rows whose path is non-null and whose file exists, and groups files by
 * parent directory in the order each directory is first seen. archiveAlbumInfo then turns an
 * ImageScanResult into AlbumViewData, wrapping each file through toImageInfo. The class holds no
 * instance state, so the scan and the conversion share data only through the ImageScanResult the
 * caller passes along.
 */
package com.melsanex.facelink.model.response;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.melsanex.facelink.base.contract.SelectPhotoContract;
import com.melsanex.facelink.model.AlbumFolderInfo;
import com.melsanex.facelink.model.AlbumViewData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans the device's images through the MediaStore, newest first, with a CursorLoader of the
 * screen's LoaderManager, and groups them by folder.
 */
public class PhotoScannerModel implements SelectPhotoContract.Model {

    /**
     * Id of the loader under the given LoaderManager; initLoader with an id that already exists
     * reuses that loader rather than creating a new one, so calling startScanImage again
     * re-attaches the callbacks.
     */
    private static final int LOADER_ID = 1000;
    /**
     * DATA is the only column readCursor reads; the newest-first order comes from the sort clause.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED};

    /**
     * The result comes on the main thread, again whenever the MediaStore changes while the loader
     * lives.
     */
    @Override
    public void startScanImage(final Context context, LoaderManager loaderManager, final OnScanImageFinish onScanImageFinish) {
        loaderManager.initLoader(LOADER_ID, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // The selection matches rows whose MIME type equals either bound argument. The
                // DESC sort is what makes the folder order and each folder's list newest first.
                return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                // readCursor accepts a null cursor and then yields an empty result instead of
                // failing.
                onScanImageFinish.onFinish(readCursor(cursor));
            }

            // Nothing needs releasing here, because readCursor copies paths into File objects and
            // keeps no reference to the cursor.
            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        });
    }

    /**
     * Folders in the order of their newest image, each with its images newest first. The cursor
     * stays open: the loader owns it.
     */
    private ImageScanResult readCursor(Cursor cursor) {
        // Insertion order matches the folders list. Keys are absolute directory paths, so two File
        // objects for the same directory share one list.
        Map<String, List<File>> imageMap = new LinkedHashMap<>();
        List<File> folders = new ArrayList<>();
        // An empty cursor fails moveToFirst and leaves both collections empty.
        if (cursor != null && cursor.moveToFirst()) {
            // Throws IllegalArgumentException if DATA is absent from the cursor's columns.
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            do {
                String path = cursor.getString(dataColumn);
                if (path == null) {
                    // continue in a do-while jumps to the moveToNext condition, so a skipped row
                    // still advances the cursor.
                    continue;
                }
                File file = new File(path);
                File folder = file.getParentFile();
                // Drops rows whose file no longer exists on disk, so a folder is listed only when
                // it holds at least one existing image.
                if (!file.exists() || folder == null) {
                    continue;
                }
                List<File> images = imageMap.get(folder.getAbsolutePath());
                if (images == null) {
                    images = new ArrayList<>();
                    imageMap.put(folder.getAbsolutePath(), images);
                    // A folder is added only the first time it is seen. With the DESC order, rows
                    // a/1 (t=9), b/2 (t=8), a/3 (t=7) give folders [a, b], with a holding [1, 3]
                    // and b holding [2].
                    folders.add(folder);
                }
                images.add(file);
            } while (cursor.moveToNext());
        }
        ImageScanResult result = new ImageScanResult();
        result.setAlbumFolderList(folders);
        result.setAlbumImageListMap(imageMap);
        return result;
    }

    /**
     * The first folder is "所有图片" holding every image newest first (present even when there is
     * none), then one folder per directory.
     */
    @Override
    public AlbumViewData archiveAlbumInfo(Context context, ImageScanResult data) {
        List<AlbumFolderInfo> folderInfoList = new ArrayList<>();
        List<ImageInfo> allImages = new ArrayList<>();
        // Caches each file's lastModified so the comparator reads the disk once per file and sees
        // a stable value for the whole sort.
        final Map<File, Long> modified = new HashMap<>();

        // Added first so the combined entry is always index 0; its list is filled later through
        // the same reference.
        AlbumFolderInfo all = new AlbumFolderInfo();
        all.setFolderName("所有图片");
        all.setImageInfoList(allImages);
        folderInfoList.add(all);

        // A null result or a null folder list yields only the empty combined folder.
        if (data != null && data.getAlbumFolderList() != null) {
            for (File folder : data.getAlbumFolderList()) {
                List<File> files = data.getAlbumImageListMap().get(folder.getAbsolutePath());
                // readCursor never stores an empty list, so this guards only data built some other
                // way.
                if (files == null || files.isEmpty()) {
                    continue;
                }
                List<ImageInfo> images = new ArrayList<>();
                for (File file : files) {
                    images.add(toImageInfo(file));
                    // Each file is wrapped twice, so the combined folder and the directory folder
                    // hold separate ImageInfo objects.
                    allImages.add(toImageInfo(file));
                    // The ordering below uses the file system's lastModified, not the MediaStore
                    // DATE_MODIFIED, so it can differ from the per-folder order.
                    modified.put(file, file.lastModified());
                }
                AlbumFolderInfo folderInfo = new AlbumFolderInfo();
                folderInfo.setFolderName(folder.getName());
                folderInfo.setImageInfoList(images);
                folderInfoList.add(folderInfo);
            }
        }
        // Merges all folders into one newest-first list. The comparator passes b before a to sort
        // descending, so times 5 and 9 put 9 first, and equal times keep insertion order because
        // Collections.sort is stable.
        Collections.sort(allImages, new Comparator<ImageInfo>() {
            @Override
            public int compare(ImageInfo a, ImageInfo b) {
                return Long.compare(modified.get(b.getImageFile()), modified.get(a.getImageFile()));
            }
        });

        AlbumViewData albumViewData = new AlbumViewData();
        albumViewData.setAlbumFolderInfoList(folderInfoList);
        return albumViewData;
    }

    /**
     * Only the file is set; every other ImageInfo field keeps its default.
     */
    private static ImageInfo toImageInfo(File file) {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setImageFile(file);
        return imageInfo;
    }
}
