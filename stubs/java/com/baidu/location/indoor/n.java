/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves here.
 */
package com.baidu.location.indoor;

/**
 * Only lets the SDK's class {@code j} compile: the shape of the SDK's pedestrian
 * dead-reckoning source, whose listener {@link a} j implements.
 */
class n {

    /**
     * Told of each step estimate.
     */
    interface a {
        void a(double d, double d2, double d3, long l);
    }
}
