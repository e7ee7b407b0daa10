// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Loads native ads for one ad unit and answers its listener on the main looper. */
public class MoPubNative {

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final String adUnitId;
    private MoPubNativeNetworkListener listener;
    private MoPubStaticNativeAdRenderer renderer;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /** Without a renderer, no ad can be drawn, and every load fails. */
    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Makes no network request: any ad unit with a renderer gives an ad at once, where the real
     * SDK asks the ad server and can fail.
     */
    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onNativeFail(NativeErrorCode.MISSING_AD_UNIT_ID);
            } else if (renderer == null) {
                listener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
            } else {
                listener.onNativeLoad(new NativeAd(adUnitId, renderer));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
