/*
 * Drives MoPub's static rewarded-video API for Cordova. createRewardVideoView, on the UI thread,
 * detaches any earlier listener, initialises the manager, requests the video for the configured id
 * and registers a new RewardVideoListener for both video and impression callbacks. Those callbacks
 * reach the page through the inherited fireEvent. isRewardVideoReady and showAd work on the same
 * configured id, and destroy detaches the listener again.
 */
package me.rahul.plugins.mopubad.rewardvideo;

import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.network.ImpressionsEmitter;

import me.rahul.plugins.mopubad.CordovaEventEmitter;
import me.rahul.plugins.mopubad.MoPubAdPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

public class RewardVideoAd extends CordovaEventEmitter {

    private MoPubAdPlugin moPubAdPlugin;
    /**
     * Current listener; replaced on each create and removed from ImpressionsEmitter by destroy.
     */
    private RewardVideoListener rewardVideoListener;

    public RewardVideoAd(MoPubAdPlugin moPubAdPlugin) {
        super(moPubAdPlugin);
        this.moPubAdPlugin = moPubAdPlugin;
    }

    public PluginResult createRewardVideoView(final CallbackContext callbackContext) {
        moPubAdPlugin.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs first so the previous listener stops receiving impressions before a new one
                // is added.
                destroy();
                MoPubRewardedVideoManager.init(moPubAdPlugin.cordova.getActivity());
                MoPubRewardedVideos.loadRewardedVideo(moPubAdPlugin.mopubConfig.getRewardVideoId());
                rewardVideoListener = new RewardVideoListener(RewardVideoAd.this);
                MoPubRewardedVideos.setRewardedVideoListener(rewardVideoListener);
                ImpressionsEmitter.addListener(rewardVideoListener);

                // Success means the request was issued, not that a video loaded; the load result
                // arrives later as a listener event.
                callbackContext.success("Reward Video Loaded");
            }
        });

        return null;
    }

    public PluginResult isRewardVideoReady(final CallbackContext callbackContext) {
        moPubAdPlugin.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MoPubRewardedVideos.hasRewardedVideo(moPubAdPlugin.mopubConfig.getRewardVideoId())) {
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, true);
                    callbackContext.sendPluginResult(pluginResult);
                } else {
                    // Not ready is OK carrying false here, unlike isNativeAdReady, which answers
                    // ERROR.
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, false);
                    callbackContext.sendPluginResult(pluginResult);
                }
            }
        });

        return null;
    }

    /**
     * The callback is never answered; playback results reach the page only as listener events.
     */
    public PluginResult showAd(CallbackContext callbackContext) {
        moPubAdPlugin.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MoPubRewardedVideos.showRewardedVideo(moPubAdPlugin.mopubConfig.getRewardVideoId());
            }
        });

        return null;
    }


    public void destroy() {
        MoPubRewardedVideos.setRewardedVideoListener(null);
        ImpressionsEmitter.removeListener(rewardVideoListener);
    }
}
