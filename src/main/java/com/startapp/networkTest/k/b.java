/*
 * Tracks a reference wall-clock time from an NTP query or a GPS fix. Each source is stored as a
 * pair: the reference time and SystemClock.elapsedRealtime at the moment it was captured. The
 * static readers a() and b() choose a source and add the elapsed time since its capture. GPS is
 * used when its capture is newer than the NTP one, then NTP, then the device clock. NTP queries
 * run on an AsyncTask, started at construction and again from the readers when the NTP value is
 * absent or over eight hours old. GPS times arrive through a(Location).
 */
package com.startapp.networkTest.k;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;

import com.iab.omid.library.startapp.b_2;
import com.startapp.networkTest.c.k;
import com.startapp.networkTest.c_2;
import com.startapp.networkTest.d.af;

import java.util.TimeZone;

/**
 * Keeps track of a reference time obtained via NTP or GPS.
 */
public class b {
    /**
     * Set in onPreExecute and cleared in onPostExecute, so syncIfStale does not start a second
     * task while one is running.
     */
    private boolean syncing = false;
    /**
     * Starts at 0, so the 30-second backoff only bites after a query the client reports as failed.
     */
    private long lastFailedSync;
    private static final long minSyncTimeout = 30000;

    // Volatile and set last, so a reader that sees it true also sees ntpTime and ntpElapsed.
    private volatile boolean ntpSynced = false;
    private boolean gpsSynced = false;

    /**
     * Elapsed fields stay -1 until their first capture. Extrapolating from elapsedRealtime keeps
     * results independent of later changes to the device clock.
     */
    private long ntpElapsed = -1;
    private long ntpTime = -1;
    private long gpsElapsed = -1;
    private long gpsTime = -1;

    private com.startapp.networkTest.k.a ntpClient = new com.startapp.networkTest.k.a();

    final class NtpSyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected final Void doInBackground(final Void... params) {
            return syncWithNtp();
        }

        @Override
        protected final void onPreExecute() {
            syncing = true;
        }

        /**
         * Queries an NTP server and stores the received time.
         */
        private Void syncWithNtp() {
            // Exceptions are swallowed and leave lastFailedSync unchanged, as does a time rejected
            // by the range check below.
            try {
                if (ntpClient.a("0.de.pool.ntp.org", 10000)) {
                    final long ntpTime = ntpClient.a();
                    if (ntpTime > 1458564533202L && ntpTime < 3468524400000L) { // Plausibility check on the received time
                        // ntpElapsed and ntpTime are written before the volatile flag, so a reader
                        // seeing ntpSynced true sees both.
                        ntpElapsed = SystemClock.elapsedRealtime();
                        b.this.ntpTime = ntpTime;

                        ntpSynced = true;
                    }
                } else {
                    lastFailedSync = SystemClock.elapsedRealtime();
                }
            }
            catch (Exception e) {
            }

            return null;
        }

        @Override
        protected final void onPostExecute(final Void param) {
            syncing = false;
        }
    }

    private void startNtpSync() {
        // Uses the explicit executor from j.a.a().b() on Honeycomb and later, and plain execute()
        // before that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            new NtpSyncTask().execute();
        else
            new NtpSyncTask().executeOnExecutor(com.startapp.networkTest.j.a.a().b());
    }

    public b() {
        // The initial query runs only when c_2.e().w() returns true; syncIfStale applies the same
        // gate.
        if (c_2.e().w())
            startNtpSync();
    }

    private void syncIfStale() {
        if (c_2.e().w()) {
            if (!syncing && SystemClock.elapsedRealtime() - lastFailedSync > minSyncTimeout)
                startNtpSync();
        }
    }

    /**
     * Builds a k record for the instance from c_2.c(). For example, ntpTime 1,000,000 captured at
     * elapsed 5,000 and read at elapsed 8,000 gives 1,003,000 with MillisSinceLastSync 3,000. A
     * device clock of 1,003,500 then yields DeviceDriftMillis 500.
     */
    public static k a() {
        final b timeSync = c_2.c();
        final k syncDate = new k();
        syncDate.IsSynced = timeSync.ntpSynced || timeSync.gpsSynced;

        long currentTime;
        // While ntpElapsed is still -1, any GPS fix wins this comparison.
        if (timeSync.gpsSynced && timeSync.gpsElapsed > timeSync.ntpElapsed) {
            currentTime = timeSync.gpsTime + (SystemClock.elapsedRealtime() - timeSync.gpsElapsed);
            syncDate.DeviceDriftMillis = System.currentTimeMillis() - currentTime;
            syncDate.MillisSinceLastSync = currentTime - timeSync.gpsTime;
            syncDate.TimeSource = af.GPS;

            // Staleness is measured on the NTP capture even in the GPS branch, so NTP keeps being
            // refreshed while GPS is in use.
            if (SystemClock.elapsedRealtime() - timeSync.ntpElapsed > 1000 * 3600 * 8) // Sync every 8 hours
                timeSync.syncIfStale();
        }
        else if (timeSync.ntpSynced) {
            if (SystemClock.elapsedRealtime() - timeSync.ntpElapsed > 1000 * 3600 * 8) // Sync every 8 hours
                timeSync.syncIfStale();

            currentTime = timeSync.ntpTime + (SystemClock.elapsedRealtime() - timeSync.ntpElapsed);
            syncDate.DeviceDriftMillis = System.currentTimeMillis() - currentTime;
            syncDate.MillisSinceLastSync = currentTime - timeSync.ntpTime;
            syncDate.TimeSource = af.NTP;
        }
        else {
            // With no reference, a query is attempted on every read, limited only by syncing and
            // the backoff.
            timeSync.syncIfStale();
            currentTime = System.currentTimeMillis();
            syncDate.TimeSource = af.Device;
        }

        syncDate.TimestampTableau = b_2.a(currentTime);
        syncDate.TimestampDateTime = b_2.b(currentTime);
        // Converts milliseconds to hours, e.g. 19,800,000 ms becomes 5.5.
        syncDate.TimestampOffset = TimeZone.getDefault().getOffset(currentTime) / 1000f / 60f / 60f;
        syncDate.TimestampMillis = currentTime;

        final com.startapp.networkTest.l.a.a dt = b_2.c(currentTime);
        syncDate.year = dt.a;
        syncDate.month = dt.b;
        syncDate.day = dt.c;
        syncDate.hour = dt.d;
        syncDate.minute = dt.e;
        syncDate.second = dt.f;
        syncDate.millisecond = dt.g;

        return syncDate;
    }

    /**
     * Returns the current time.
     * @return Synchronized time in milliseconds from the epoch
     */
    public static long b() {
        // Same source choice and refresh triggers as a(), but returns only the milliseconds.
        final b timeSync = c_2.c();
        long currentTime;

        if (timeSync.gpsSynced && timeSync.gpsElapsed > timeSync.ntpElapsed) {
            if (SystemClock.elapsedRealtime() - timeSync.ntpElapsed > 1000 * 3600 * 8) // Sync every 8 hours
                timeSync.syncIfStale();
            currentTime = timeSync.gpsTime + (SystemClock.elapsedRealtime() - timeSync.gpsElapsed);
        }
        else if (timeSync.ntpSynced) {
            if (SystemClock.elapsedRealtime() - timeSync.ntpElapsed > 1000 * 3600 * 8) // Sync every 8 hours
                timeSync.syncIfStale();
            currentTime = timeSync.ntpTime + (SystemClock.elapsedRealtime() - timeSync.ntpElapsed);
        }
        else {
            timeSync.syncIfStale();
            currentTime = System.currentTimeMillis();
        }

        return currentTime;
    }

    /**
     * gpsSynced is never cleared, so later reads keep extrapolating from the latest fix.
     */
    public final void a(final Location location) {
        gpsTime = location.getTime();
        gpsElapsed = SystemClock.elapsedRealtime();
        gpsSynced = true;
    }
}
