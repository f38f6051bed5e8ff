package com.melsanex.facelink.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps in plain Java: two passes of a horizontal and vertical box blur, which comes close
 * to a Gaussian blur. init must run once before getInstance.
 */
public class BlurKit {

    private static BlurKit instance;

    private BlurKit() {
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new BlurKit();
        }
    }

    public static BlurKit getInstance() {
        if (instance == null) {
            throw new IllegalStateException("BlurKit.init() has not been called");
        }
        return instance;
    }

    /**
     * Returns a blurred, mutable ARGB_8888 copy of src with the same size; src is left as it is.
     * radius is in pixels; 0 or less gives a plain copy.
     */
    public Bitmap blur(Bitmap src, int radius) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        if (radius <= 0) {
            return out;
        }
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, temp, w, h, radius, 1, w);
            boxBlur(temp, pixels, h, w, radius, w, 1);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Blurs lines of length len along one direction, step being the index distance of neighbours
     * in a line and lineStep that of two lines. Edge pixels are repeated beyond the border.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[base + clamp(i, len) * step];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                int pIn = in[base + clamp(i + r + 1, len) * step];
                int pOut = in[base + clamp(i - r, len) * step];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
