/*
 * Exposes the build-time server, file and upload base addresses under shorter names.
 */
package com.melsanex.facelink;

public class Url {

    public static final String FILE_BASE = BuildConfig.FILE_BASE;
    public static final String BASE_URL = BuildConfig.URL_BASE;
    public static final String UPLOAD_URL = BuildConfig.UPLOAD_BASE;
}
