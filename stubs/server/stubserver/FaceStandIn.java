package stubserver;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for face detection and face identification, which no package available here can do.
 * It is a plain rule, not a recognizer:
 * <ul>
 * <li>Detection: a pixel is skin-toned when R &gt; 95, G &gt; 40, B &gt; 20, R &gt; G, R &gt; B,
 * R - min(G, B) &gt; 15 and |R - G| &gt; 15. Each 4-connected region of skin pixels (found on a
 * grid of at most ~320 cells a side) whose bounding box is at least 8% of the image's shorter
 * side wide and high is one face; its box is given in the image's own pixels.</li>
 * <li>Identification: a face's signature is the 8x8 average hash of its box (grey levels, one bit
 * per cell: brighter than the mean). Two faces are the same person when the Hamming distance of
 * their hashes is at most {@link #SAME_PERSON}; the nearest registered face within it wins.
 * Similarity in percent = 100 - distance * 100 / 64.</li>
 * </ul>
 * So a test photo's "faces" are skin-coloured blobs; give each person's blob its own inner
 * pattern (eyes, mouth in darker colours at different places), or all plain blobs look alike.
 */
final class FaceStandIn {

    static final int SAME_PERSON = 6;

    private FaceStandIn() {
    }

    static BufferedImage read(File f) {
        try {
            return f == null ? null : ImageIO.read(f);
        } catch (IOException e) {
            return null;
        }
    }

    static boolean skin(int rgb) {
        int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
        return r > 95 && g > 40 && b > 20 && r > g && r > b && r - Math.min(g, b) > 15 && Math.abs(r - g) > 15;
    }

    /** Face boxes {x1, y1, x2, y2} in image pixels, largest first. */
    static List<int[]> detect(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        int step = Math.max(1, Math.max(w, h) / 320);
        int gw = w / step, gh = h / step;
        boolean[] skin = new boolean[gw * gh];
        for (int y = 0; y < gh; y++)
            for (int x = 0; x < gw; x++) skin[y * gw + x] = skin(img.getRGB(x * step, y * step));
        int min = (int) Math.ceil(Math.min(w, h) * 0.08);
        List<int[]> faces = new ArrayList<>();
        int[] queue = new int[gw * gh];
        boolean[] seen = new boolean[gw * gh];
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) continue;
            int head = 0, tail = 0, x1 = gw, y1 = gh, x2 = -1, y2 = -1;
            queue[tail++] = start;
            seen[start] = true;
            while (head < tail) {
                int c = queue[head++], x = c % gw, y = c / gw;
                x1 = Math.min(x1, x); x2 = Math.max(x2, x); y1 = Math.min(y1, y); y2 = Math.max(y2, y);
                int[] next = {x > 0 ? c - 1 : -1, x < gw - 1 ? c + 1 : -1, y > 0 ? c - gw : -1, y < gh - 1 ? c + gw : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n] && !seen[n]) {
                        seen[n] = true;
                        queue[tail++] = n;
                    }
                }
            }
            int[] box = {x1 * step, y1 * step, Math.min(w, (x2 + 1) * step), Math.min(h, (y2 + 1) * step)};
            if (box[2] - box[0] >= min && box[3] - box[1] >= min) faces.add(box);
        }
        faces.sort((a, b) -> (b[2] - b[0]) * (b[3] - b[1]) - (a[2] - a[0]) * (a[3] - a[1]));
        return faces;
    }

    /** The 8x8 average hash of that box. */
    static long hash(BufferedImage img, int[] box) {
        BufferedImage crop = img.getSubimage(box[0], box[1], box[2] - box[0], box[3] - box[1]);
        BufferedImage small = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = small.createGraphics();
        g.drawImage(crop.getScaledInstance(8, 8, Image.SCALE_AREA_AVERAGING), 0, 0, null);
        g.dispose();
        int[] grey = new int[64];
        long sum = 0;
        for (int i = 0; i < 64; i++) {
            int p = small.getRGB(i % 8, i / 8);
            grey[i] = (((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000;
            sum += grey[i];
        }
        long h = 0;
        for (int i = 0; i < 64; i++) if (grey[i] * 64L > sum) h |= 1L << i;
        return h;
    }

    static int distance(long a, long b) {
        return Long.bitCount(a ^ b);
    }

    static int similarity(long a, long b) {
        return 100 - distance(a, b) * 100 / 64;
    }

    /** The box with a 10% margin, at most 300 px a side, as JPEG bytes (the face thumbnail, "source_pic"). */
    static byte[] cropJpeg(BufferedImage img, int[] box) throws IOException {
        int mx = (box[2] - box[0]) / 10, my = (box[3] - box[1]) / 10;
        int x1 = Math.max(0, box[0] - mx), y1 = Math.max(0, box[1] - my);
        int x2 = Math.min(img.getWidth(), box[2] + mx), y2 = Math.min(img.getHeight(), box[3] + my);
        double scale = Math.min(1, 300.0 / Math.max(x2 - x1, y2 - y1));
        int w = Math.max(1, (int) ((x2 - x1) * scale)), h = Math.max(1, (int) ((y2 - y1) * scale));
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(img, 0, 0, w, h, x1, y1, x2, y2, null);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", bos);
        return bos.toByteArray();
    }
}
