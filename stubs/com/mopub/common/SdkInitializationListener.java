// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
