// Stand-in for the LeanCloud SDK's AVUtils (string helpers); not the real SDK.
package com.avos.avoscloud;

public class AVUtils {

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlankString(String str) {
        return str == null || str.trim().length() == 0;
    }
}
