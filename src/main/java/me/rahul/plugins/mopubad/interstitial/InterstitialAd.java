/*
 * Manages one interstitial ad for the plugin. createInterstitialView releases any earlier ad,
 * builds and loads a new one on the UI thread, and reports success as soon as loading starts. Load
 * results arrive later as events from InterstitialAdListener. showAd shows the ad only if it
 * reports ready, and isInterstitialAdReady answers with a plain true or false. The interstitialAd
 * field is shared by all of these, and null means no ad has been created.
 */
package me.rahul.plugins.mopubad.interstitial;

import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.network.ImpressionsEmitter;

import me.rahul.plugins.mopubad.CordovaEventEmitter;
import me.rahul.plugins.mopubad.MoPubAdPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;

public class InterstitialAd extends CordovaEventEmitter {

    /**
     * Null until createInterstitialView runs, and null again after destroy.
     */
    private MoPubInterstitial interstitialAd;
    private InterstitialAdListener interstitialAdListener;
    MoPubAdPlugin moPubAdPlugin;

    public InterstitialAd(MoPubAdPlugin moPubAdPlugin) {
        super(moPubAdPlugin);
        this.moPubAdPlugin = moPubAdPlugin;
    }

    public PluginResult createInterstitialView(JSONObject args, final CallbackContext delayCallback) {
        final MoPubAdPlugin self = moPubAdPlugin;
        moPubAdPlugin.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CordovaInterface cordova = self.cordova;

                // Releasing the earlier ad first also unregisters its listener from
                // ImpressionsEmitter. Without this step, repeated creates would leave several
                // listeners forwarding impressions.
                destroy();

                interstitialAd = new MoPubInterstitial(cordova.getActivity(), moPubAdPlugin.mopubConfig.getInterstitialAdUnitId());
                interstitialAdListener = new InterstitialAdListener(InterstitialAd.this);
                interstitialAd.setInterstitialAdListener(interstitialAdListener);
                ImpressionsEmitter.addListener(interstitialAdListener);
                interstitialAd.load();
                // Success means loading has started, not that the ad has loaded.
                delayCallback.success();
            }
        });
        return null;
    }

    public PluginResult showAd(boolean show, final CallbackContext callbackContext){
        // Checked on the calling thread; the error is returned directly, and the caller sends it
        // to the callback.
        if (interstitialAd == null ) {
            return new PluginResult(PluginResult.Status.ERROR,
                    "interstitialAd is null, call createInterstitialView first.");
        }
        moPubAdPlugin.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked at the moment of the call. An ad that is not ready yet is
                // reported as an error, not queued for later.
                if (interstitialAd.isReady()) {
                    interstitialAd.show();

                    if (callbackContext != null){                                                                                                                                    
                        callbackContext.success();
                    }

                } else {

                    if (callbackContext != null) {
                        callbackContext.error("Interstitial Ad Not Ready Yet");
                    } 
                }
            }
        });
        return null;
    }

    public PluginResult isInterstitialAdReady(final CallbackContext callbackContext) {
        moPubAdPlugin.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both outcomes use OK status with a boolean, so a missing ad also answers false
                // instead of an error.
                if (interstitialAd != null && interstitialAd.isReady()) {
                  PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, true);
                  callbackContext.sendPluginResult(pluginResult);
                } else {

                  PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, false);
                  callbackContext.sendPluginResult(pluginResult);
                }
            }
        });
        return null;
    }

    /**
     * Does nothing when no ad exists. The listener is cleared before destroy, so the released ad
     * sends no further callbacks here.
     */
    public void destroy(){
        if (interstitialAd != null) {
            interstitialAd.setInterstitialAdListener(null);
            ImpressionsEmitter.removeListener(interstitialAdListener);
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
