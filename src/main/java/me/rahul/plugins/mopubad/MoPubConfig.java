/*
 * Holds the ad options shared by all ad types: unit IDs, banner size and placement flags, and the
 * auto-show and auto-refresh switches. setOptions copies in only the keys present in a JSON object
 * and leaves the other fields at their earlier or default values. Getters expose the IDs and the
 * size.
 */
package me.rahul.plugins.mopubad;

import com.mopub.mobileads.MoPubView;

import java.util.HashMap;

import org.json.JSONObject;

public class MoPubConfig {

    /**
     * These public flags are read and written directly, without going through setOptions.
     */
    public boolean autoShow = true;
    public boolean bannerAtTop = false;
    public boolean autoRefreshBanner = true;
    public boolean bannerOverlap = false;
    public boolean offsetTopBar = false;

    /**
     * The per-type auto-show flags are only set together, from autoShow; until autoShow is given,
     * reward video starts off while the other two start on.
     */
    protected boolean autoShowBanner = true;
    protected boolean autoShowInterstitial = true;
    protected boolean autoShowRewardVideo = false;

    private String bannerAdUnitId = "";
    private MoPubView.MoPubAdSize adSize = MoPubView.MoPubAdSize.MATCH_VIEW;
    private String interstitialAdUnitId = "";
    private String rewardVideoId = "";
    private String nativeAdId = "";

    /**
     * Maps preset size names from the adSize option to MoPub banner sizes.
     */
    private static final HashMap<String, MoPubView.MoPubAdSize> MoPubFixedAdSizes = new HashMap<String, MoPubView.MoPubAdSize>() {
        {
            
            put("kMPPresetMaxAdSizeMatchFrame", MoPubView.MoPubAdSize.MATCH_VIEW);
            put("kMPPresetMaxAdSize50Height", MoPubView.MoPubAdSize.HEIGHT_50);
            put("kMPPresetMaxAdSize90Height", MoPubView.MoPubAdSize.HEIGHT_90);
            put("kMPPresetMaxAdSize250Height", MoPubView.MoPubAdSize.HEIGHT_250);
            put("kMPPresetMaxAdSize280Height", MoPubView.MoPubAdSize.HEIGHT_280);
        }
    };

    protected void setOptions(JSONObject options) {
        if (options == null) {
            return;
        }
        // The has() guard keeps an absent key from resetting the field; for a present non-string
        // value, optString gives its string form.
        if (options.has("adUnitId")) {
            this.bannerAdUnitId = options.optString("adUnitId");
        }
        if (options.has("interstitialAdId")) {
            this.interstitialAdUnitId = options.optString("interstitialAdId");
        }
        if (options.has("rewardVideoId")) {
            this.rewardVideoId = options.optString("rewardVideoId");
        }
        if (options.has("adSize")) {
            this.adSize = adSizeFromString(options.optString("adSize"));
        }
        if (options.has("bannerAtTop")) {
            this.bannerAtTop = options.optBoolean("bannerAtTop");
        }
        if (options.has("bannerOverlap")) {
            this.bannerOverlap = options.optBoolean("bannerOverlap");
        }
        if (options.has("offsetTopBar")) {
            this.offsetTopBar = options.optBoolean("offsetTopBar");
        }
        
        // A single autoShow value sets all three per-type flags; for example, false turns off
        // auto-show for banner, interstitial and reward video alike.
        if (options.has("autoShow")) {
            this.autoShow = options.optBoolean("autoShow");
            autoShowBanner = this.autoShow;
            autoShowInterstitial = this.autoShow;
            autoShowRewardVideo = this.autoShow;
        }

        if (options.has("autoRefreshBanner")) {
            this.autoRefreshBanner = options.optBoolean("autoRefreshBanner");
        }
    }

    /**
     * An unknown or empty name falls back to MATCH_VIEW. For example, "kMPPresetMaxAdSize50Height"
     * gives HEIGHT_50, while "large" gives MATCH_VIEW.
     */
    private MoPubView.MoPubAdSize adSizeFromString(String bannerSizeString) {
        if (MoPubFixedAdSizes.containsKey(bannerSizeString)) {
            return MoPubFixedAdSizes.get(bannerSizeString);
        }
        return MoPubFixedAdSizes.get("kMPPresetMaxAdSizeMatchFrame");
    }

    /**
     * An empty string is ignored and the previous ID is kept; a null argument throws
     * NullPointerException on length().
     */
    protected void setNativeAdUnitId(String nativeAdId) {
        if (nativeAdId.length() > 0) {
            this.nativeAdId = nativeAdId;
        }
    }

    public String getNativeAdId() {
        return this.nativeAdId;
    }

    public String getBannerAdUnitId() {
        return this.bannerAdUnitId;
    }

    public String getInterstitialAdUnitId() {
        return this.interstitialAdUnitId;
    }

    public String getRewardVideoId() {
        return this.rewardVideoId;
    }

    public MoPubView.MoPubAdSize getAdSize() {
        return this.adSize;
    }
}
