// Stand-in for the device-identity library's DeviceIdentifiers (the library cannot be had here):
// a small working replacement on Android's own APIs.
package com.identity.device.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceIdentifiers {
    /** The device's Android id ("" when the system has none). */
    public static String getToken(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device's maker and model. */
    public static String getDevice(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
