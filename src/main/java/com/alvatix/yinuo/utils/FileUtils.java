package com.alvatix.yinuo.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * File helpers for downloads.
 */
public class FileUtils {

    /**
     * Asks the server how big the file at url is.
     *
     * @return the Content-Length in bytes, or -1 when the server does not say
     * @throws IOException when the connection fails
     */
    public int getSize(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(HttpDownloader.TIMEOUT);
            connection.setReadTimeout(HttpDownloader.TIMEOUT);
            connection.connect();
            return connection.getContentLength();
        } finally {
            connection.disconnect();
        }
    }
}
