package com.melsanex.facelink.model;

import java.util.List;

/**
 * Album folders of the device, the first one being the folder of all images.
 */
public class AlbumViewData {

    private List<AlbumFolderInfo> albumFolderInfoList;

    public List<AlbumFolderInfo> getAlbumFolderInfoList() {
        return albumFolderInfoList;
    }

    public void setAlbumFolderInfoList(List<AlbumFolderInfo> albumFolderInfoList) {
        this.albumFolderInfoList = albumFolderInfoList;
    }
}
