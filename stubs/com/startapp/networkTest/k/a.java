/*
 * Stand-in for the StartApp network SDK's SNTP client, handing the query to commons-net. The
 * system property ntp.server (host[:port]), when set, names the server in place of the given host.
 */
package com.startapp.networkTest.k;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import java.net.InetAddress;

public class a {
    private long time;

    /** Queries the server; true when it answered, and a() then gives its time. */
    public boolean a(String host, int timeoutMs) {
        String server = System.getProperty("ntp.server", host);
        int colon = server.lastIndexOf(':');
        int port = colon < 0 ? NTPUDPClient.DEFAULT_PORT : Integer.parseInt(server.substring(colon + 1));
        NTPUDPClient client = new NTPUDPClient();
        client.setDefaultTimeout(timeoutMs);
        try {
            client.open();
            TimeInfo info = client.getTime(InetAddress.getByName(colon < 0 ? server : server.substring(0, colon)), port);
            info.computeDetails();
            time = info.getReturnTime() + info.getOffset();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            client.close();
        }
    }

    /** The server's time at the reply, in milliseconds from the epoch. */
    public long a() {
        return time;
    }
}
