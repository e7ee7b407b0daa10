// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.nativeads;

import android.view.View;

/** One loaded native ad, and whom it tells of its impressions and clicks. */
public class NativeAd {

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    final String adUnitId;
    MoPubNativeEventListener listener;

    NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }
}
