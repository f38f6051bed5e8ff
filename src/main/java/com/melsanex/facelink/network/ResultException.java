/*
 * Unchecked exception for a server-reported failure. ErrorCallback reads its message and code, and
 * the code stays null when the one-argument constructor is used.
 */
package com.melsanex.facelink.network;

public class ResultException extends RuntimeException {
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public ResultException(String result) {
        super(result);
    }

    public ResultException(String result, String errorCode) {
        super(result);
        this.errorCode = errorCode;
    }


}
