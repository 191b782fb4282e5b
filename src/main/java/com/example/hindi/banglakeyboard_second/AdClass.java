/*
 * Holds three public static, non-final strings that any code can read or reassign.
 */
package com.example.hindi.banglakeyboard_second;

public class AdClass {
    public static String INADMOBID="YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String BNADMOBID="YOUR_BANNER_AD_UNIT_ID";
    public static String MOBDEVCID="MD";
}
