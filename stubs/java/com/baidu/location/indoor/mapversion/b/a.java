/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves here.
 */
package com.baidu.location.indoor.mapversion.b;

/**
 * Only lets the SDK's class {@code com.baidu.location.indoor.j} compile: the shape of the
 * SDK's indoor map matcher. This stand-in has no indoor maps.
 */
public class a {

    /**
     * Matches a dead-reckoning step to the map of {@code floor}.
     *
     * @return the matched values (status, longitude, latitude, ...), or null when there is no map for the floor,
     * which is always the case here
     */
    public static double[] a(String floor, double d, double d2, double d3) {
        return null;
    }
}
