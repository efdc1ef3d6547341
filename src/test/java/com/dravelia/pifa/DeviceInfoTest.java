/*
 * Checks that DeviceInfoProvider builds one DeviceInfo from three sources: the id stored by
 * IdReader, the token and device from DeviceIdentifiers, and the current time. It seals these with
 * an Adler32 checksum and hands back the same object on later calls.
 */
package com.dravelia.pifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dravelia.identity.DeviceInfo;
import com.dravelia.identity.DeviceInfoProvider;
import com.dravelia.identity.IdReader;
import com.identity.device.common.util.DeviceIdentifiers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.zip.Adler32;

/** The device info holds the stored id, token, device, time and their checksum, and is kept. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void deviceInfoHoldsStoredIdAndChecksumAndIsKept() {
        Context context = RuntimeEnvironment.getApplication();
        // Captured before the call so that the timestamp can be bounded on both sides.
        long before = System.currentTimeMillis();
        DeviceInfo info = DeviceInfoProvider.getDeviceInfo(context);

        String storedId = IdReader.getInstance(context).readId();
        assertTrue(storedId.length() > 1);
        // The info keeps the id trimmed, so every comparison uses storedId.trim().
        assertEquals(storedId.trim(), info.getStoredId());
        assertEquals(DeviceIdentifiers.getToken(context), info.getToken());
        assertEquals(DeviceIdentifiers.getDevice(context), info.getDevice());
        assertTrue(info.getTimestamp() >= before && info.getTimestamp() <= System.currentTimeMillis());
        Adler32 adler32 = new Adler32();
        // The checksum covers token, trimmed id, timestamp, token again and device, joined as text
        // in that order; any change in order or trimming gives a different value.
        adler32.update((info.getToken() + storedId.trim() + info.getTimestamp() + info.getToken() + info.getDevice()).getBytes());
        assertEquals(adler32.getValue(), info.getChecksum());

        // A second call returns the very same instance, so the info is built once and then kept.
        assertSame(info, DeviceInfoProvider.getDeviceInfo(context));
    }
}
