/*
 * Holds one mutable, process-wide static flag that starts as false.
 */
package com.dravelia.pifa.config;

public final class AppFlags {

    public static boolean cartBadgeShown = false;

}
