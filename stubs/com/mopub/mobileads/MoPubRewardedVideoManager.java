// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubRewardedVideoManager {

    /** The stand-in needs no activity to load or play its videos. */
    public static void init(Activity activity) {
    }
}
