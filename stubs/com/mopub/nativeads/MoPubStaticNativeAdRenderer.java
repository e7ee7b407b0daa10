// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Draws a native ad into its binder's layout; a tap on that view is the ad's click. */
public class MoPubStaticNativeAdRenderer {

    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    View createAdView(Context context, ViewGroup parent, NativeAd nativeAd) {
        View view = LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
        // Fixed text stands in for the title and text the real SDK fills from the ad server's
        // response.
        setText(view, viewBinder.titleId, "Ad " + nativeAd.adUnitId);
        setText(view, viewBinder.textId, "A native ad");
        view.setOnClickListener(clicked -> {
            if (nativeAd.listener != null) {
                nativeAd.listener.onClick(clicked);
            }
        });
        return view;
    }

    private static void setText(View view, int id, String text) {
        TextView textView = view.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
    }
}
