package com.melsanex.facelink.model;

/**
 * One row of the focus feed: its view type and, for photo rows, the FocusPhotoListResponse.BodyBean.
 */
public class FocusViewTypeModel {

    private int type;
    private Object data;

    public FocusViewTypeModel(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }
}
