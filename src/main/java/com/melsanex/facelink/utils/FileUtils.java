package com.melsanex.facelink.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * File helpers for the cache: the size of a folder, a readable size text, and emptying a folder.
 */
public class FileUtils {

    public static long getDirLength(String dirPath) {
        return getDirLength(new File(dirPath));
    }

    /**
     * Total bytes of all files under dir, 0 when it does not exist.
     */
    public static long getDirLength(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return 0;
        }
        long len = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                len += file.isDirectory() ? getDirLength(file) : file.length();
            }
        }
        return len;
    }

    /**
     * Deletes everything inside the folder and keeps the folder itself. True when all went.
     */
    public static boolean deleteAllInDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.isDirectory()) {
            return true;
        }
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                ok &= deleteFile(file);
            }
        }
        return ok;
    }

    private static boolean deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * A byte count as text, e.g. 0B, 512B, 1.5KB, 23.45MB, 1.02GB.
     */
    public static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024d;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
