/*
 * Stand-in for the StartApp network SDK's time source enum.
 */
package com.startapp.networkTest.d;

public enum af {
    GPS, NTP, Device
}
