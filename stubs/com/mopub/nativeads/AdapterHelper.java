// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Gives the view of a native ad, drawn by the renderer its loader had. */
public class AdapterHelper {

    private final Context context;

    /**
     * Start and interval go unused here, unlike the real class.
     */
    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        return nativeAd.renderer.createAdView(context, parent, nativeAd);
    }
}
