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

    private static DeviceInfo buildDeviceInfo(Context paramContext) {
        if (paramContext == null)
            return null;
        new DeviceInfo();
        synchronized (lock) {
            String str = IdReader.getInstance(paramContext).readId();
            if (com.identity.device.common.util.StringUtils.isEmpty(str))
                return null;
            if (str.endsWith("\n"))
                str = str.substring(0, -1 + str.length());
            DeviceInfo localDeviceInfo = new DeviceInfo();
            long timeStamp = System.currentTimeMillis();
            String token = DeviceIdentifiers.getToken(paramContext);
            long checksum = 0;
            String device = DeviceIdentifiers.getDevice(paramContext);

            localDeviceInfo.setToken(token);
            localDeviceInfo.setDeviceToken(token);
            localDeviceInfo.setTimestamp(timeStamp);
            localDeviceInfo.setDevice(device);
            localDeviceInfo.setStoredId(str);
            String checksumPayload = String.format("%s%s%s%s%s", new Object[]{
                    localDeviceInfo.getDeviceToken(),
                    localDeviceInfo.getStoredId(),
                    Long.valueOf(localDeviceInfo.getTimestamp()),
                    localDeviceInfo.getToken(),
                    localDeviceInfo.getDevice()
            });

            if (!com.identity.device.common.util.StringUtils.isEmpty(checksumPayload)) {
                Adler32 adler32 = new Adler32();
                adler32.reset();
                adler32.update(checksumPayload.getBytes());
                checksum = adler32.getValue();
            }
            localDeviceInfo.setChecksum(checksum);
            return localDeviceInfo;
        }
    }
}
