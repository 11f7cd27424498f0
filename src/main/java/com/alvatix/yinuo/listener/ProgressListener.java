package com.alvatix.yinuo.listener;

/**
 * Receives the progress of a download.
 */
public interface ProgressListener {

    /**
     * @param progress the part done, in percent (0 to 100)
     */
    void onProgress(int progress);
}
