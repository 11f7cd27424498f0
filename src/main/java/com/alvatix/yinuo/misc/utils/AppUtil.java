package com.alvatix.yinuo.misc.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.alvatix.yinuo.misc.bean.PhoneType;

/**
 * Facts about the installed app (version, manifest meta-data) and the device's carrier.
 */
public class AppUtil {

    /**
     * @return the app's versionCode, or 0 when the package cannot be read
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * @return the app's versionName (e.g. "8.0.0"), or "" when the package cannot be read
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Reads an application-level {@code <meta-data>} value from the manifest, e.g. the channel
     * "YINUO_CHANNEL". A value the manifest parser stored as a number is returned as its text.
     *
     * @return the value, or null when it is not declared
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Tells the carrier from the SIM's operator code (MCC + MNC).
     *
     * @return the carrier, or {@link PhoneType#OTHER} when there is no SIM or the code is not one
     * of the three carriers
     */
    public static PhoneType getOperatorType(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager.getSimOperator();
        if (operator == null) {
            return PhoneType.OTHER;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return PhoneType.MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return PhoneType.UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return PhoneType.TELECOM;
            default:
                return PhoneType.OTHER;
        }
    }

    /**
     * Opens the SMS app with a draft to {@code phone} holding {@code message}; the user sends it.
     */
    public static void doSendSMSTo(Context context, String phone, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", message);
        context.startActivity(intent);
    }
}
