package com.alvatix.yinuo.utils;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * User-behaviour statistics. Each call builds one event from the BuryPointType's page and action
 * labels and codes plus the caller's arguments. No analytics service is bundled with the app, so
 * the event goes to a plain stand-in: one line in the Android log under the tag "CountlyUtils",
 * e.g. {@code 首页-曝光 {lv1=1, lv2=1, status=启动}}. Arguments that are null are left out of the
 * event, and a null type records nothing.
 */
public class CountlyUtils {

    private static final String TAG = "CountlyUtils";

    public static void userBehaviorStatistics(BuryPointType type) {
        userBehaviorStatistics(type, null, null, null);
    }

    /**
     * @param content what the event is about, e.g. the name of the tapped item
     */
    public static void userBehaviorStatistics(BuryPointType type, String content) {
        userBehaviorStatistics(type, null, content, null);
    }

    /**
     * @param status  the page state, "启动" when it is shown and "退出" when it is left; null for a
     *                click
     * @param content what the event is about, e.g. a report id or the tapped item's name
     * @param remark  any further detail
     */
    public static void userBehaviorStatistics(BuryPointType type, String status, String content, String remark) {
        if (type == null) {
            return;
        }
        Map<String, Object> segmentation = new LinkedHashMap<>();
        segmentation.put("lv1", type.getLv1());
        segmentation.put("lv2", type.getLv2());
        putIfSet(segmentation, "status", status);
        putIfSet(segmentation, "content", content);
        putIfSet(segmentation, "remark", remark);
        recordEvent(type.getLv1Detail() + "-" + type.getLv2Detail(), segmentation);
    }

    /**
     * Records a tap on a button that has no BuryPointType of its own.
     *
     * @param name the button's text, e.g. "立即查询"
     * @param type the caller's own type number, e.g. the report type; 0 when there is none
     */
    public static void userBehaviorStatisticsOnClick(String name, int type) {
        Map<String, Object> segmentation = new LinkedHashMap<>();
        putIfSet(segmentation, "button", name);
        segmentation.put("type", type);
        recordEvent("点击", segmentation);
    }

    private static void putIfSet(Map<String, Object> segmentation, String key, String value) {
        if (value != null) {
            segmentation.put(key, value);
        }
    }

    /**
     * The analytics stand-in: writes the event to the log.
     */
    private static void recordEvent(String key, Map<String, Object> segmentation) {
        Log.i(TAG, key + " " + segmentation);
    }
}
