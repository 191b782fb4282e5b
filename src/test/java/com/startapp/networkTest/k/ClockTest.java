/*
 * Checks the time result b.a() gives as its source moves from the device clock to an NTP answer to
 * a GPS fix. The ntp.server property first points the SNTP client at loopback port 9, where no
 * reply comes, then at a chronyd started on a free port. ShadowSystemClock places each b.b() call
 * before or after the retry gap, and awaitSync waits out any sync it queued.
 */
package com.startapp.networkTest.k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;

import com.startapp.networkTest.c.k;
import com.startapp.networkTest.c_2;
import com.startapp.networkTest.d.af;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The synced clock from the device, an NTP server (Debian's chronyd) and a GPS fix. */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {

    /** Waits until the sync queued on the SDK's executor has ended and reported back. */
    private static void awaitSync() throws InterruptedException {
        // The executor runs one task at a time in order, so this task runs only after the queued
        // sync ends; idle() then runs whatever the sync posted to the main thread.
        CountDownLatch done = new CountDownLatch(1);
        com.startapp.networkTest.j.a.a().b().execute(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts chronyd serving its own clock on a free loopback port; gives the process. */
    private static Process startChronyd(File dir, int port) throws Exception {
        File conf = new File(dir, "chrony.conf");
        // chronyd serves its own clock at stratum 8 with no upstream, only to loopback clients,
        // with its command port off; -x keeps it from adjusting the system clock.
        Files.write(conf.toPath(), ("port " + port + "\nbindaddress 127.0.0.1\nallow 127.0.0.1\n"
                + "local stratum 8\ncmdport 0\npidfile " + new File(dir, "chronyd.pid") + "\n").getBytes());
        Process chronyd = new ProcessBuilder("chronyd", "-d", "-x", "-f", conf.getPath())
                .redirectErrorStream(true).redirectOutput(new File(dir, "chronyd.log")).start();
        // The pause gives chronyd time to start, or to exit on a bad config, which isAlive
        // catches.
        Thread.sleep(500);
        assertTrue(chronyd.isAlive());
        return chronyd;
    }

    @Test
    public void deviceThenNtpThenGpsTime() throws Exception {
        // Port 9 gives no NTP reply on loopback, so the first sync fails and the source stays
        // Device.
        System.setProperty("ntp.server", "127.0.0.1:9");
        k device = b.a();
        long now = System.currentTimeMillis();
        assertEquals(af.Device, device.TimeSource);
        assertFalse(device.IsSynced);
        assertEquals(now, device.TimestampMillis, 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(device.TimestampMillis);
        assertEquals(calendar.get(Calendar.YEAR), device.year);
        // Calendar months count from 0, so 1 is added; all fields follow the default time zone.
        assertEquals(calendar.get(Calendar.MONTH) + 1, device.month);
        assertEquals(calendar.get(Calendar.DAY_OF_MONTH), device.day);
        assertEquals(calendar.get(Calendar.HOUR_OF_DAY), device.hour);
        assertEquals(calendar.get(Calendar.MINUTE), device.minute);
        assertEquals(calendar.get(Calendar.SECOND), device.second);
        assertEquals(calendar.get(Calendar.MILLISECOND), device.millisecond);
        // The offset is in hours as a float: a zone at UTC+5:30 gives 19800000 / 3600000 = 5.5.
        assertEquals(TimeZone.getDefault().getOffset(device.TimestampMillis) / 3600000f, device.TimestampOffset, 1e-6);
        assertNotNull(device.TimestampTableau);
        assertNotNull(device.TimestampDateTime);
        awaitSync();

        File dir = Files.createTempDirectory("chronyd").toFile();
        int port;
        // The socket binds a free UDP port, which is released on close for chronyd to take.
        try (DatagramSocket socket = new DatagramSocket()) {
            port = socket.getLocalPort();
        }
        Process chronyd = startChronyd(dir, port);
        try {
            System.setProperty("ntp.server", "127.0.0.1:" + port);
            // Within 30 s of the failed sync no new one starts.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
            b.b();
            awaitSync();
            assertEquals(af.Device, b.a().TimeSource);

            // 20 + 11 = 31 s since the failed sync, past the 30 s gap, so this call syncs against
            // chronyd.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
            b.b();
            awaitSync();
            k ntp = b.a();
            assertEquals(af.NTP, ntp.TimeSource);
            assertTrue(ntp.IsSynced);
            // chronyd serves the host clock, so device and NTP time differ by under a second.
            assertEquals(0, ntp.DeviceDriftMillis, 1000);
        } finally {
            chronyd.destroy();
            // Reset even when an assertion fails, so later syncs find no reply again.
            System.setProperty("ntp.server", "127.0.0.1:9");
        }

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Location fix = new Location("gps");
        // The fix is one hour behind the device clock.
        fix.setTime(System.currentTimeMillis() - 3_600_000);
        c_2.c().a(fix);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // Five seconds on, b.b() gives the fix time plus those 5000 ms. The device then reads fix
        // + 3600000 + 5000 and GPS time fix + 5000, a drift of about 3600000 ms.
        assertEquals(fix.getTime() + 5000, b.b());
        k gps = b.a();
        assertEquals(af.GPS, gps.TimeSource);
        assertEquals(fix.getTime() + 5000, gps.TimestampMillis);
        assertEquals(System.currentTimeMillis() - gps.TimestampMillis, gps.DeviceDriftMillis, 1000);
    }
}
