// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Draws a native ad into a view; a tap on that view is the ad's click. */
public class AdapterHelper {

    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        TextView view = new TextView(context);
        view.setText("Ad " + nativeAd.adUnitId);
        view.setOnClickListener(clicked -> {
            if (nativeAd.listener != null) {
                nativeAd.listener.onClick(clicked);
            }
        });
        return view;
    }
}
