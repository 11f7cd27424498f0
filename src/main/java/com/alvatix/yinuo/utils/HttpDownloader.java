package com.alvatix.yinuo.utils;

import android.os.Environment;

import com.alvatix.yinuo.listener.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file over HTTP into a folder of external storage. Runs on the calling thread, so
 * callers use a worker thread.
 */
public class HttpDownloader {

    /** Connect and read timeout in milliseconds. */
    static final int TIMEOUT = 15000;

    /**
     * Saves url to {external storage}/dir/fileName, replacing a file of that name, and reports
     * progress in percent (0 to 100) each time the percentage grows.
     *
     * @param size     expected length in bytes (from FileUtils.getSize); when it is not positive
     *                 the length the server sends is used instead
     * @param listener may be null
     * @return 0 when the whole file was saved, -1 when the download or the write failed
     */
    public int downloadFiles(int size, String url, String dir, String fileName, ProgressListener listener) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return -1;
        }
        File file = new File(folder, fileName);
        if (file.exists() && !file.delete()) {
            return -1;
        }
        HttpURLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            long total = size > 0 ? size : connection.getContentLength();
            input = connection.getInputStream();
            output = new FileOutputStream(file);
            byte[] buffer = new byte[8 * 1024];
            long done = 0;
            int lastPercent = -1;
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                done += read;
                if (total > 0 && listener != null) {
                    int percent = (int) Math.min(100, done * 100 / total);
                    if (percent > lastPercent) {
                        lastPercent = percent;
                        listener.onProgress(percent);
                    }
                }
            }
            output.flush();
            // A short body means the connection dropped before the end.
            if (total > 0 && done < total) {
                output.close();
                file.delete();
                return -1;
            }
            if (listener != null && lastPercent < 100) {
                listener.onProgress(100);
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(output);
            file.delete();
            return -1;
        } finally {
            closeQuietly(input);
            closeQuietly(output);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
