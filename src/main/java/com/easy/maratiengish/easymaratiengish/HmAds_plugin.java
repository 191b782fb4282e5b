/*
 * Shared mutable static strings; the two ID fields start empty.
 */
package com.easy.maratiengish.easymaratiengish;

public class HmAds_plugin {

    public static String BNADMOBID = "";
    public static String INADMOBID = "";
    public static String MOBDEVCID = "MD";

}
