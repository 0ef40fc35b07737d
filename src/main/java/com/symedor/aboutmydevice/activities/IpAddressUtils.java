/*
 * Checks whether a string is an IPv4 address in dotted decimal form, using only string splitting
 * and digit checks.
 */
package com.symedor.aboutmydevice.activities;

public class IpAddressUtils {

    /**
     * True for dotted-quad text such as "192.168.0.1": four decimal parts, each 0-255.
     */
    public static boolean isIPv4Address(String address) {
        // Limit -1 keeps trailing empty parts, so "1.2.3." gives four parts with an empty last one
        // and is rejected.
        String[] parts = address.split("\\.", -1);
        if (parts.length != 4) return false;
        for (String part : parts) {
            if (part.isEmpty() || part.length() > 3) return false;
            for (int i = 0; i < part.length(); i++) {
                if (part.charAt(i) < '0' || part.charAt(i) > '9') return false;
            }
            if (Integer.parseInt(part) > 255) return false;
        }
        return true;
    }
}
