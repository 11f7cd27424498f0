package com.alvatix.library.image;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picking images from the gallery, cropping them, and sharing files with other apps.
 * <p>
 * Picked images are copied into the app's cache, so callers always get plain file paths they can upload or
 * show.
 */
public class ImageUtil {

    /** Request code of the gallery picker started by {@link #startChooseImage(Activity, int)}. */
    public static final int REQUEST_CHOOSE_IMAGE = 0x1A01;
    /** Request code of the crop screen started by {@link #onActivityResult}. */
    public static final int REQUEST_CROP_IMAGE = 0x1A02;

    /** Side of the cropped image in px when the caller gives none. */
    private static final int DEFAULT_CROP_SIZE = 300;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A Uri other apps may open for {@code file}: from the app's FileProvider (authority
     * "&lt;package&gt;.fileprovider") on Android 7 and later, a file Uri before.
     */
    public static Uri getUri(Activity activity, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Opens the gallery. The result arrives in the activity's onActivityResult with
     * {@link #REQUEST_CHOOSE_IMAGE}.
     *
     * @param max how many images may be picked; above 1 the gallery allows several
     */
    public static void startChooseImage(Activity activity, int max) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (max > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, REQUEST_CHOOSE_IMAGE);
    }

    /**
     * Carries a picked image through a square crop. Call it from onActivityResult with every result:
     * <ol>
     * <li>the gallery's result starts the crop screen and returns the File the crop will be written to; keep
     * it and pass it back as {@code cropFile} with the next result;</li>
     * <li>the crop screen's result returns a list holding the path of the cropped image.</li>
     * </ol>
     * Where the device has no crop screen, the gallery's result already returns the list, with the picked
     * image uncropped.
     *
     * @param cropFile the File returned by step 1
     * @param outputX  width of the cropped image in px, null for 300
     * @param outputY  height of the cropped image in px, null for 300
     * @return a File (step 1), an ArrayList&lt;String&gt; of paths, or null for a cancelled or unrelated result
     */
    public static Object onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                          File cropFile, Integer outputX, Integer outputY) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == REQUEST_CHOOSE_IMAGE) {
            ArrayList<Uri> uris = getPickedUris(data);
            if (uris.isEmpty()) {
                return null;
            }
            Uri source = uris.get(0);
            File target = new File(getCacheDir(activity), "crop_" + System.currentTimeMillis() + ".jpg");
            Uri output = getUri(activity, target);
            Intent crop = new Intent("com.android.camera.action.CROP");
            crop.setDataAndType(source, "image/*");
            crop.putExtra("crop", "true");
            crop.putExtra("aspectX", 1);
            crop.putExtra("aspectY", 1);
            crop.putExtra("outputX", outputX != null ? outputX : DEFAULT_CROP_SIZE);
            crop.putExtra("outputY", outputY != null ? outputY : DEFAULT_CROP_SIZE);
            crop.putExtra("scale", true);
            crop.putExtra("return-data", false);
            crop.putExtra("outputFormat", "JPEG");
            crop.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // The clip data carries the write grant for the output Uri.
            crop.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
            crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (crop.resolveActivity(activity.getPackageManager()) == null) {
                return copyToCache(activity, uris.subList(0, 1));
            }
            activity.startActivityForResult(crop, REQUEST_CROP_IMAGE);
            return target;
        }
        if (requestCode == REQUEST_CROP_IMAGE && cropFile != null && cropFile.length() > 0) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(cropFile.getAbsolutePath());
            return paths;
        }
        return null;
    }

    /**
     * Paths of the images picked by {@link #startChooseImage(Activity, int)}, copied into the cache, or null
     * when the result is another one or was cancelled.
     */
    static ArrayList<String> getChosenImages(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE_IMAGE || resultCode != Activity.RESULT_OK) {
            return null;
        }
        return copyToCache(context, getPickedUris(data));
    }

    private static ArrayList<Uri> getPickedUris(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** Copies each image into the cache; one that cannot be read is left out. */
    private static ArrayList<String> copyToCache(Context context, List<Uri> uris) {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
                continue;
            }
            File file = new File(getCacheDir(context), "pick_" + System.currentTimeMillis() + "_" + i + ".jpg");
            InputStream in = null;
            OutputStream out = null;
            try {
                in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    continue;
                }
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                paths.add(file.getAbsolutePath());
            } catch (IOException e) {
                file.delete();
            } finally {
                close(in);
                close(out);
            }
        }
        return paths;
    }

    private static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that will not close
            }
        }
    }
}
