/*
 * Turns MoPub banner callbacks and impression data into named events for the JavaScript side
 * through BannerAd.fireEvent, and logs each callback. Clicks and expansions both report the same
 * modal-presented event, and collapse reports the modal as closed.
 */
package me.rahul.plugins.mopubad.banner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;

import me.rahul.plugins.mopubad.DebugLog;

/**
 * Registered as the view's banner listener and with ImpressionsEmitter, and removed from the
 * latter when the banner is destroyed.
 */
class BannerAdListener implements MoPubView.BannerAdListener, ImpressionListener {

    private final BannerAd bannerAd;

    BannerAdListener(BannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        DebugLog.print("Banner Ad Loaded = " + banner.getAdUnitId());
        bannerAd.fireEvent("adViewDidLoadAd", "Banner Ad Loaded Successfully");
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        // The error code is written only to the log. The event carries a fixed message.
        DebugLog.print("Banner Ad Failed = " + banner.getAdUnitId() +" Error Code = "+errorCode);
        bannerAd.fireEvent("adViewDidFailToLoadAd", "Banner Ad Failed to Load");
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        DebugLog.print("Banner Ad Clicked = " + banner.getAdUnitId());
        // Uses the same event name as onBannerExpanded, so the JavaScript side receives both under
        // one name.
        bannerAd.fireEvent("willPresentModalViewForAd", "Wiil Display Banner Ad Modal");
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
        DebugLog.print("Banner Ad Expanded = " + banner.getAdUnitId());
        bannerAd.fireEvent("willPresentModalViewForAd", "Wiil Display Banner Ad Modal");
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
        DebugLog.print("Banner Ad Collapsed = " + banner.getAdUnitId());
        bannerAd.fireEvent("didDismissModalViewForAd", "Banner Ad Modal Closed");
    }

    @Override
    public void onImpression(@NonNull String adUnitId, @Nullable ImpressionData impressionData) {
        // adUnitId is not checked, so every impression with data that reaches this listener is
        // forwarded as a JSON string. Null data fires nothing.
        if (impressionData != null)
            bannerAd.fireEvent("impressionDataAds", impressionData.getJsonRepresentation());
    }
}
