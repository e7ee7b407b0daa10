/*
 * Relays the lifecycle callbacks of a MoPubInterstitial to JavaScript as named events through
 * InterstitialAd.fireEvent, and also forwards impression data as JSON. Each callback logs and
 * fires one event with a fixed message: loaded or failed after a load, appear when shown, tap when
 * clicked, and disappear when dismissed.
 */
package me.rahul.plugins.mopubad.interstitial;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;

import me.rahul.plugins.mopubad.DebugLog;

/**
 * InterstitialAd creates one instance per ad. It is registered both as the ad's listener and with
 * ImpressionsEmitter, and removed from both in InterstitialAd.destroy.
 */
public class InterstitialAdListener implements MoPubInterstitial.InterstitialAdListener, ImpressionListener {

    private final InterstitialAd interstitialAd;

    public InterstitialAdListener(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        DebugLog.print("Interstitial Ad Loaded");
        interstitialAd.fireEvent("interstitialDidLoadAd", "Interstitial Ad Loaded Successfully");
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        DebugLog.print("Interstitial Ad Load Failed");
        // The error code is neither logged nor sent with the event.
        interstitialAd.fireEvent("interstitialDidFailToLoadAd", "Interstitial Ad Failed To Load");
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        DebugLog.print("Interstitial Ad Shown");
        interstitialAd.fireEvent("interstitialDidAppear", "Interstitial Ad Appeared");
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        DebugLog.print("Interstitial Ad Clicked");
        interstitialAd.fireEvent("interstitialDidReceiveTapEvent", "Interstitial Ad Received Tap Event");
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        DebugLog.print("Interstitial Ad Dismissed");
        interstitialAd.fireEvent("interstitialDidDisappear", "Interstitial Ad Disappeared");
    }

    @Override
    public void onImpression(@NonNull String adUnitId, @Nullable ImpressionData impressionData) {
        // Shares the event name used by the banner listener, so impressions from both ad types
        // arrive under one name. Null data fires nothing.
        if (impressionData != null)
            interstitialAd.fireEvent("impressionDataAds", impressionData.getJsonRepresentation());
    }
}
