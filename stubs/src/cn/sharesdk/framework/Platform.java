// Stand-in for ShareSDK's Platform (one share target); not the real SDK.
package cn.sharesdk.framework;

public abstract class Platform {

    public static final int ACTION_SHARE = 9;

    /** The platform's name, as its class's NAME constant gives it. */
    public abstract String getName();
}
