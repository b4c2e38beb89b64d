// Stand-in for the LeanCloud SDK's AVException; not the real SDK.
package com.avos.avoscloud;

public class AVException extends Exception {

    public AVException(String message) {
        // Only a message is kept; the real AVException also carries an error code, read with
        // getCode.
        super(message);
    }
}
