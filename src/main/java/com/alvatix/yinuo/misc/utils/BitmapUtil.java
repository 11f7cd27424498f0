package com.alvatix.yinuo.misc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.alvatix.yinuo.misc.application.MyApplicationWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image helpers for uploads and for images the backend sends as text.
 */
public class BitmapUtil {

    /** Longest side, in pixels, that an image for upload is shrunk to (by powers of two). */
    static final int MAX_SIDE = 1280;

    /** JPEG quality of the shrunk copy. */
    static final int QUALITY = 80;

    /**
     * Makes a smaller JPEG copy of the image at path for upload: it is decoded at 1/2, 1/4, ... of
     * its size until its longest side is at most {@link #MAX_SIDE}, then written at quality
     * {@link #QUALITY} to a new file in the app's cache folder, which is returned. When the image
     * cannot be decoded or the copy cannot be written, the original file is returned.
     */
    public static File saveBitmapSmall(String path) {
        File source = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return source;
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        OutputStream out = null;
        try {
            File dir = MyApplicationWrapper.getApplicationContext().getCacheDir();
            File file = File.createTempFile("small_", ".jpg", dir);
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                file.delete();
                return source;
            }
            out.flush();
            return file;
        } catch (IOException e) {
            return source;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Decodes an image sent as Base64 text (without a "data:" prefix). Returns null when the text
     * is not Base64 or not an image.
     */
    public static Bitmap stringToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
