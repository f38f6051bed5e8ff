package com.melsanex.facelink.utils;

import android.hardware.Camera;

public class PermissionUtil {

    /**
     * Tries to open the camera and set its parameters. Fails when the camera permission is denied
     * or the camera is held or missing. The camera is released again either way.
     */
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            if (camera == null && Camera.getNumberOfCameras() > 0) {
                camera = Camera.open(0);
            }
            if (camera == null) {
                return false;
            }
            camera.setParameters(camera.getParameters());
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
