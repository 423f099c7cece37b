// Stand-in for the Uniu SDK host: its array helper.
package com.uniu.sdk.utils;

public class Arrays {
    public static boolean contain(String[] array, String value) {
        for (String item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
