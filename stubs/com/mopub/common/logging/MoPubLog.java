// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.common.logging;

public class MoPubLog {

    public enum LogLevel { NONE, INFO, DEBUG }
}
