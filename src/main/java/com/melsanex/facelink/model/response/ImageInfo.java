/*
 * Pairs one image File with a selection flag that starts false, so callers can mark and unmark
 * images while keeping the file reference alongside.
 */
package com.melsanex.facelink.model.response;

import java.io.File;

/**
 * One image of the device's media store.
 */
public class ImageInfo {

    private File imageFile;
    private boolean isSelected;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
