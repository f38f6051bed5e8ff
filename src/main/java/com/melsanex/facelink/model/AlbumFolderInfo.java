/*
 * One album folder: its display name and the images it holds.
 */
package com.melsanex.facelink.model;

import com.melsanex.facelink.model.response.ImageInfo;
import java.util.List;

public class AlbumFolderInfo {

    private String folderName;
    /**
     * Stays null until set; callers check it before reading the images.
     */
    private List<ImageInfo> imageInfoList;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public List<ImageInfo> getImageInfoList() {
        return imageInfoList;
    }

    public void setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
    }
}
