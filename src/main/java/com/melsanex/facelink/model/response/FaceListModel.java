/*
 * Wraps a body whose only field is the int is_claim; BodyBean is Serializable, so it can travel
 * alone through Java serialization.
 */
package com.melsanex.facelink.model.response;

import java.io.Serializable;

public class FaceListModel {

    private String result;
    private BodyBean body;

    public static class BodyBean implements Serializable {

        private int is_claim;

        public int getIs_claim() {
            return is_claim;
        }
    }
}
