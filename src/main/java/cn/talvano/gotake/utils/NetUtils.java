/*
 * Reports the device's IPv4 address in two ways: from the Wi-Fi manager's connection info, or by
 * scanning every network interface.
 */
package cn.talvano.gotake.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetUtils {

    /**
     * Dotted address of the Wi-Fi connection.
     */
    public static String getWIFIIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        // The int holds the address lowest byte first, so that byte is the first octet. For
        // example, 0x0100A8C0 gives 192.168.0.1.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /**
     * First non-loopback IPv4 address of any interface, or "" when there is none.
     */
    public static String getGPRSIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // A 4-byte raw address marks IPv4, so 16-byte IPv6 addresses are skipped. When
                    // several addresses qualify, the order of interfaces and addresses decides
                    // which one is returned.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
