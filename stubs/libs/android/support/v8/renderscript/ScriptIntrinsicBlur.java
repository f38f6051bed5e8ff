/*
 * Stand-in for android.support.v8.renderscript (see RenderScript): a blur of the input's pixels
 * into an output allocation of the same size, here a box blur of that radius (0 < radius <= 25)
 * run across and then down, per ARGB channel.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {

    private Allocation mInput;
    private int mRadius = 5;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setInput(Allocation input) {
        mInput = input;
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        mRadius = Math.round(radius);
    }

    public void forEach(Allocation out) {
        int w = mInput.width, h = mInput.height;
        int[] across = new int[w * h];
        blur(mInput.pixels, across, w, h, 1, w);
        blur(across, out.pixels, h, w, w, 1);
    }

    /** Blurs lines of n pixels (step apart) that start lineStep apart, from src into dst. */
    private void blur(int[] src, int[] dst, int n, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < n; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - mRadius); k <= Math.min(n - 1, i + mRadius); k++) {
                    int p = src[start + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                dst[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
            }
        }
    }
}
