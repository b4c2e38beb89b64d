// Stand-in for the LeanCloud SDK's GetDataCallback (result of AVFile.getDataInBackground); not the real SDK.
package com.avos.avoscloud;

public abstract class GetDataCallback {

    /** Called on the main thread with the file's bytes, or with e set when they could not be had. */
    public abstract void done(byte[] data, AVException e);
}
