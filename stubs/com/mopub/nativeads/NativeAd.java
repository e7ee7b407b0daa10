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
    final MoPubStaticNativeAdRenderer renderer;
    MoPubNativeEventListener listener;

    NativeAd(String adUnitId, MoPubStaticNativeAdRenderer renderer) {
        this.adUnitId = adUnitId;
        this.renderer = renderer;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    /** A destroyed ad tells no one of its clicks. */
    public void destroy() {
        listener = null;
    }
}
