package com.melsanex.facelink.model.response;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Raw result of a media-store scan: the folders in order, and the image files of each folder (keyed by folder path).
 */
public class ImageScanResult {

    private List<File> albumFolderList;
    private Map<String,List<File>> albumImageListMap;

    public List<File> getAlbumFolderList() {
        return albumFolderList;
    }

    public void setAlbumFolderList(List<File> albumFolderList) {
        this.albumFolderList = albumFolderList;
    }

    public Map<String,List<File>> getAlbumImageListMap() {
        return albumImageListMap;
    }

    public void setAlbumImageListMap(Map<String,List<File>> albumImageListMap) {
        this.albumImageListMap = albumImageListMap;
    }
}
