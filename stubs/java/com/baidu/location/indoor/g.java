/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves here.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Only lets the SDK's class {@code j} compile: the shape of the SDK's indoor locator with the
 * members j reads and writes. Nothing in the app drives it.
 */
class g {

    /** Indoor locating is on. */
    boolean indoorLocating;
    /** The fix comes with high confidence. */
    boolean T;
    double J;
    /** Last matched latitude. */
    double I;
    /** Last matched longitude. */
    double H;
    e ae = new e();
    /** Floor, building id and building name of the current fix. */
    String w;
    String x;
    String z;
    int C;
    /** Number of matched steps. */
    int u;
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /** Recent steps. */
    final ArrayList<h> M = new ArrayList<>();
    a k = new a();
    /** Optional receiver of fused fixes. */
    b U;

    /** Last fix reported and its kind. */
    BDLocation lastLocation;
    int lastType;

    /**
     * Leaves indoor mode.
     */
    void d() {
        indoorLocating = false;
        M.clear();
    }

    static void access$5500(g owner, BDLocation location, int type) {
        owner.lastLocation = location;
        owner.lastType = type;
    }

    /** Clock of the steps. */
    static class a {
        long d() {
            return System.currentTimeMillis();
        }
    }

    /** Receiver of fused fixes. */
    interface b {
        boolean c();

        void a(BDLocation location);
    }

    /** Step filter. */
    static class e {
        double lastD;
        double lastD2;
        double lastD3;
        long lastTime;

        void a(double d, double d2, double d3, long l) {
            lastD = d;
            lastD2 = d2;
            lastD3 = d3;
            lastTime = l;
        }

        /**
         * @return whether the fix was taken; false ends indoor mode
         */
        static boolean access$4500(e filter, BDLocation location, double radius, String type) {
            return location != null;
        }
    }

    /** One step. */
    class h {
        final long time;
        final double d;
        final double d2;
        final double d3;

        h(long time, double d, double d2, double d3) {
            this.time = time;
            this.d = d;
            this.d2 = d2;
            this.d3 = d3;
        }
    }
}
