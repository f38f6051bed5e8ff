package com.melsanex.facelink;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

/**
 * The device parts that Robolectric leaves empty: the camera's JPEG picture and NV21 preview
 * frames of what stands before the lens, the JPEG encoder of frames, and the face detector.
 */
public class DeviceShadows {

    /** What stands before the lens, upright as the user sees it. */
    static BufferedImage scene;

    /** A person stands before the lens, the face inside the frame that the screen marks. */
    static void standBefore(BufferedImage face) {
        scene = new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = scene.createGraphics();
        g.setColor(java.awt.Color.DARK_GRAY);
        g.fillRect(0, 0, 480, 640);
        g.drawImage(face, 120, 210, 240, 240, null);
        g.dispose();
    }

    /** The camera: its picture is the scene, and it tells the test which camera previews. */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        static Camera previewing;
        @RealObject
        Camera camera;

        @Implementation
        protected void startPreview() {
            super.startPreview();
            previewing = camera;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Camera.Size size = camera.getParameters().getPictureSize();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            frame(size.width, size.height).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    /** The scene as the sensor of a front camera sees it: turned a quarter and mirrored. */
    static Bitmap frame(int width, int height) {
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int u = (height - 1 - y) * scene.getWidth() / height;
                int v = (width - 1 - x) * scene.getHeight() / width;
                pixels[y * width + x] = scene.getRGB(u, v);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** An NV21 preview frame of the scene. */
    static byte[] nv21(int width, int height) {
        Bitmap frame = frame(width, height);
        byte[] data = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = frame.getPixel(x, y), r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
                data[y * width + x] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    int i = width * height + y / 2 * width + x;
                    data[i] = (byte) ((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                    data[i + 1] = (byte) ((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                }
            }
        }
        return data;
    }

    @Implements(YuvImage.class)
    public static class FrameEncoder {
        @RealObject
        YuvImage image;

        @Implementation
        protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
            int w = image.getWidth(), h = image.getHeight();
            byte[] data = image.getYuvData();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int i = w * h + y / 2 * w + (x & ~1);
                    int l = 1192 * Math.max(0, (data[y * w + x] & 255) - 16), v = (data[i] & 255) - 128, u = (data[i + 1] & 255) - 128;
                    int r = clamp(l + 1634 * v), g = clamp(l - 833 * v - 400 * u), b = clamp(l + 2066 * u);
                    pixels[y * w + x] = 0xff000000 | r << 16 | g << 8 | b;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }

        private static int clamp(int value) {
            return Math.min(255, Math.max(0, value >> 10));
        }
    }

    /** The face detector sees the one face of the scene. */
    @Implements(FaceDetector.class)
    public static class FaceSeen {
        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
            return scene == null ? 0 : 1;
        }
    }
}
