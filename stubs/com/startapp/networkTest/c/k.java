/*
 * Stand-in for the StartApp network SDK's time result: the fields k.b sets.
 */
package com.startapp.networkTest.c;

import com.startapp.networkTest.d.af;

public class k {
    public boolean IsSynced;
    public long DeviceDriftMillis;
    public long MillisSinceLastSync;
    public af TimeSource;
    public String TimestampTableau;
    public String TimestampDateTime;
    public float TimestampOffset;
    public long TimestampMillis;
    public int year, month, day, hour, minute, second, millisecond;
}
