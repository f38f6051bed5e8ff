/*
 * Declares only the nested ErrorModel, whose two string fields and accessors use the snake_case
 * names error_code and error_description, so a by-name JSON mapper can fill them; the outer class
 * itself has no fields.
 */
package com.melsanex.facelink.model;

/**
 * Failure envelope: {"result":0,"body":{"error_code":"..","error_description":".."}}. ErrorCallback
 * hands its body to callers as an ErrorModel.
 */
public class ObjectErrorModel {

    public static class ErrorModel {

        private String error_code;
        private String error_description;

        public String getError_code() {
            return error_code;
        }

        public void setError_code(String error_code) {
            this.error_code = error_code;
        }

        public String getError_description() {
            return error_description;
        }

        public void setError_description(String error_description) {
            this.error_description = error_description;
        }
    }
}
