/*
 * Builds one cached DeviceInfo record from a stored identifier read through IdReader, a token and
 * device string from DeviceIdentifiers, and the current time, then stamps it with an Adler-32
 * checksum over those fields. getDeviceInfo is the entry point: the first successful build is kept
 * in a static field and returned on every later call. A null context or an empty stored id yields
 * null and leaves the cache empty, so a later call tries again.
 */
package com.dravelia.identity;

import android.content.Context;

import com.identity.device.common.util.DeviceIdentifiers;

import java.util.zip.Adler32;

/**
 * 用于获取设备信息的类
 *
 */
public final class DeviceInfoProvider {
    private static DeviceInfo instance = null;
    static String hashSeed = "d6fc3a4a06adbde89223bvefedc24fecde188aaa9161";
    /**
     * Guards the build step separately from the class-level lock held by getDeviceInfo.
     */
    static final Object lock = new Object();

    public static synchronized DeviceInfo getDeviceInfo(Context context) {
        if (DeviceInfoProvider.instance != null)
            return instance;
        if (context != null) {
            instance = buildDeviceInfo(context);
            return instance;
        }
        return null;
    }

    private static DeviceInfo buildDeviceInfo(Context context) {
        if (context == null)
            return null;
        synchronized (lock) {
            String storedId = IdReader.getInstance(context).readId();
            if (com.identity.device.common.util.StringUtils.isEmpty(storedId))
                return null;
            // Only one trailing newline is stripped, so a stored value ending in "\n" does not
            // carry it into the record or the checksum payload.
            if (storedId.endsWith("\n"))
                storedId = storedId.substring(0, storedId.length() - 1);
            DeviceInfo deviceInfo = new DeviceInfo();
            long timeStamp = System.currentTimeMillis();
            String token = DeviceIdentifiers.getToken(context);
            long checksum = 0;
            String device = DeviceIdentifiers.getDevice(context);

            deviceInfo.setToken(token);
            deviceInfo.setDeviceToken(token);
            deviceInfo.setTimestamp(timeStamp);
            deviceInfo.setDevice(device);
            deviceInfo.setStoredId(storedId);
            // The five values are joined with no separators in this fixed order. The token appears
            // twice because both token fields were set from the same value, and the timestamp
            // contributes its decimal digits.
            String checksumPayload = String.format("%s%s%s%s%s",
                    deviceInfo.getDeviceToken(),
                    deviceInfo.getStoredId(),
                    deviceInfo.getTimestamp(),
                    deviceInfo.getToken(),
                    deviceInfo.getDevice()
            );

            if (!com.identity.device.common.util.StringUtils.isEmpty(checksumPayload)) {
                Adler32 adler32 = new Adler32();
                adler32.reset();
                // getBytes uses the platform default charset, so the checksum depends on it for
                // non-ASCII values.
                adler32.update(checksumPayload.getBytes());
                checksum = adler32.getValue();
            }
            deviceInfo.setChecksum(checksum);
            return deviceInfo;
        }
    }
}
