/*
 * Holds one tab's icon, its flag text and whether the tab is selected.
 */
package com.melsanex.facelink.module.message.chat.emotion;

import android.graphics.drawable.Drawable;

public class ImageModel {
    public String flag = null;
    public Drawable icon = null;
    public boolean isSelected = false;
}
