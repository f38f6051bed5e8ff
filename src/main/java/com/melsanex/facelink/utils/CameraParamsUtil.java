package com.melsanex.facelink.utils;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import java.util.List;

/**
 * Chooses and applies camera parameters for a portrait screen.
 */
public class CameraParamsUtil {

    private final Camera mCamera;

    public CameraParamsUtil(Camera camera) {
        mCamera = camera;
    }

    /**
     * Picks the preview and picture sizes whose aspect ratio is nearest the screen's (camera sizes
     * are landscape, so width/height is compared with the long side over the short side), among
     * those the one nearest the screen's long side, turns on continuous focus where supported,
     * rotates the preview to portrait and applies the parameters.
     *
     * @return the parameters applied to the camera
     */
    public Camera.Parameters setCameraParams(int screenWidth, int screenHeight) {
        Camera.Parameters parameters = mCamera.getParameters();
        int longSide = Math.max(screenWidth, screenHeight);
        float ratio = longSide * 1.0f / Math.min(screenWidth, screenHeight);

        Camera.Size previewSize = getBestSize(parameters.getSupportedPreviewSizes(), ratio, longSide);
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        Camera.Size pictureSize = getBestSize(parameters.getSupportedPictureSizes(), ratio, longSide);
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }
        parameters.setPictureFormat(ImageFormat.JPEG);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        mCamera.setDisplayOrientation(90);
        mCamera.setParameters(parameters);
        return parameters;
    }

    private static Camera.Size getBestSize(List<Camera.Size> sizes, float ratio, int targetWidth) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        float minRatioDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            minRatioDiff = Math.min(minRatioDiff, Math.abs(size.width * 1.0f / size.height - ratio));
        }
        // Ratios within 0.05 of the nearest count as equal, and the width decides between them.
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (Math.abs(size.width * 1.0f / size.height - ratio) <= minRatioDiff + 0.05f
                    && (best == null || Math.abs(size.width - targetWidth) < Math.abs(best.width - targetWidth))) {
                best = size;
            }
        }
        return best;
    }
}
