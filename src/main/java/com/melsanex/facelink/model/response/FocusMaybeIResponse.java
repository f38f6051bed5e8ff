package com.melsanex.facelink.model.response;

import java.util.List;

/**
 * No caller reads the items' fields.
 */
public class FocusMaybeIResponse {

    private String result;
    private List<BodyBean> body;

    public static class BodyBean {
    }
}
