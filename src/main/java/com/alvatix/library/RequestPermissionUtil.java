package com.alvatix.library;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permission requests of the app's screens. A screen that asks through here passes its
 * onRequestPermissionsResult on to {@link #onRequestPermissionsResult(Activity, int, String[], int[])}, which
 * tells the user which permissions were refused.
 */
public class RequestPermissionUtil {

    /** Request code of {@link #requestCameraRuntimeLocationPermissions(Activity, boolean)}. */
    public static final int REQUEST_CODE_LOCATION = 1001;
    /** Request code of {@link #requestCameraRuntimePermissions(Activity)}. */
    public static final int REQUEST_CODE_CAMERA = 1002;
    /** Request code of {@link #requestContactPermissions(Activity)}. */
    public static final int REQUEST_CODE_CONTACTS = 1003;

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Asks for the location permissions, and for the camera too when {@code withCamera} is true. Only those
     * not granted yet are asked for.
     */
    public static void requestCameraRuntimeLocationPermissions(Activity activity, boolean withCamera) {
        List<String> permissions = new ArrayList<>();
        for (String permission : LOCATION) {
            permissions.add(permission);
        }
        if (withCamera) {
            permissions.add(Manifest.permission.CAMERA);
        }
        request(activity, permissions.toArray(new String[0]), REQUEST_CODE_LOCATION);
    }

    /**
     * Asks for the camera permission if it is not granted yet.
     */
    public static void requestCameraRuntimePermissions(Activity activity) {
        request(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
    }

    /**
     * Checks the contacts permission and asks for it when it is missing.
     *
     * @return true when the contacts can be read now; false when the request was made, so the user acts again
     * once it is granted
     */
    public static boolean requestContactPermissions(Activity activity) {
        return request(activity, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_CONTACTS);
    }

    /**
     * Calls {@code phone}: straight away when the app may place calls, otherwise through the dialer with the
     * number filled in.
     */
    public static void call(Activity activity, String phone) {
        boolean canCall = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /**
     * Tells the user, in one toast, which of the requested permissions were refused.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        if (requestCode != REQUEST_CODE_LOCATION && requestCode != REQUEST_CODE_CAMERA
                && requestCode != REQUEST_CODE_CONTACTS) {
            return;
        }
        Set<String> refused = new LinkedHashSet<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(getPermissionName(permissions[i]));
            }
        }
        if (!refused.isEmpty()) {
            Toast.makeText(activity, "未获得" + TextUtils.join("、", refused) + "权限，相关功能将无法使用",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests those of {@code permissions} that are not granted.
     *
     * @return true when all of them were granted already
     */
    private static boolean request(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    private static String getPermissionName(String permission) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            return "相机";
        } else if (Manifest.permission.READ_CONTACTS.equals(permission)) {
            return "通讯录";
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            return "定位";
        }
        return permission;
    }
}
