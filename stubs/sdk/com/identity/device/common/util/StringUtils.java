// Stand-in for the device-identity library's StringUtils (the library cannot be had here).
package com.identity.device.common.util;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
