/*
 * Stand-in for Luban (top.zibin.luban) written for this project: only the members the app calls.
 * Callbacks of one compression, all on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
