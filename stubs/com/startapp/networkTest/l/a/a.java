/*
 * Stand-in for the StartApp network SDK's date parts: year, month (1-12), day, hour, minute,
 * second and millisecond.
 */
package com.startapp.networkTest.l.a;

public class a {
    public int a, b, c, d, e, f, g;
}
