// Stand-in for the LeanCloud SDK's AVException; not the real SDK.
package com.avos.avoscloud;

public class AVException extends Exception {

    public static final int FILE_DOWNLOAD_INCONSISTENT_FAILURE = 253;

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
