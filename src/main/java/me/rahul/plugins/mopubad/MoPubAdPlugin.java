/*
 * Receives Cordova actions from JavaScript and dispatches each one by name, matched
 * case-insensitively, to one of four ad handlers or to SDK setup. The handlers are created on the
 * first execute call and each is given this plugin, so it can reach mopubConfig, cordova and
 * webView through it. Create actions merge their options into mopubConfig before calling the
 * handler. initSdk configures and starts the MoPub SDK on the UI thread and may then ask for GDPR
 * consent before it answers. The lifecycle hooks pass pause, resume and destroy on to MoPub.
 */
package me.rahul.plugins.mopubad;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

import me.rahul.plugins.mopubad.banner.BannerAd;
import me.rahul.plugins.mopubad.interstitial.InterstitialAd;
import me.rahul.plugins.mopubad.nativead.NativeAdPlugin;
import me.rahul.plugins.mopubad.rewardvideo.RewardVideoAd;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This plugin routes JS actions to the banner, interstitial, reward video and native ad handlers,
 * which all share one mopubConfig.
 */
public class MoPubAdPlugin extends CordovaPlugin {

    /**
     * Options from every create action are merged into this one object, so a later action
     * overwrites keys set by an earlier one for another ad type, such as autoShow.
     */
    public MoPubConfig mopubConfig = new MoPubConfig();

    /**
     * Each handler stays null until the first execute call; onDestroy clears only bannerAd.
     */
    private BannerAd bannerAd = null;
    private InterstitialAd interstitialAd = null;
    private RewardVideoAd rewardVideoAd = null;
    private NativeAdPlugin nativeAdPlugin = null;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // The handlers are built on the first action of any kind, so every branch below can assume
        // all four are non-null.
        if (bannerAd == null) {
            bannerAd = new BannerAd(this);
        }
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
        }
        if (rewardVideoAd == null) {
            rewardVideoAd = new RewardVideoAd(this);
        }
        if (nativeAdPlugin == null) {
            nativeAdPlugin = new NativeAdPlugin(this);
        }

  
        // Each matched action returns true to tell Cordova it was handled, even when the callback
        // was answered with an error.
        if(action.equalsIgnoreCase("initSdk")){
            initSdk(args, callbackContext);
            return true;
        }

        if (action.equalsIgnoreCase("createBannerView")) {
            try {
                // getJSONObject throws when the first argument is missing or is not an object; the
                // catch turns that into an error callback instead of letting it leave execute.
                JSONObject json = args.getJSONObject(0);
                mopubConfig.setOptions(json);
                this.bannerAd.createBannerView(json, callbackContext);
            }catch (JSONException e) {
                e.printStackTrace();
                callbackContext.error("Unable to parse JSON - Invalid Options");
            }
            return true;
        }

        if (action.equalsIgnoreCase("showAd")) {
            // optBoolean(0) yields false when the argument is missing or is not a boolean; showAd
            // and hideAd both pass that flag unchanged to bannerAd.show.
            boolean show = args.optBoolean(0);
            sendIfReturned(this.bannerAd.show(show, callbackContext), callbackContext);
            return true;
        }

        if (action.equalsIgnoreCase("hideAd")) {
            boolean show = args.optBoolean(0);
            sendIfReturned(this.bannerAd.show(show, callbackContext), callbackContext);
            return true;
        }

        if (action.equalsIgnoreCase("removeBannerView")) {
            this.bannerAd.removeAd(callbackContext);
            return true;
        }

        if (action.equalsIgnoreCase("refreshBannerAds")) {
            this.bannerAd.refreshBannerAds(callbackContext);
            return true;
        }

        if(action.equalsIgnoreCase("createInterstitialView")){
            try {
                JSONObject interstitialJson = args.getJSONObject(0);
                mopubConfig.setOptions(interstitialJson);
                interstitialAd.createInterstitialView(interstitialJson, callbackContext);
            }catch (JSONException e) {
                e.printStackTrace();
                callbackContext.error("Unable to parse JSON - Invalid Options");
            }
            return true;
        }

        if (action.equalsIgnoreCase("showInterstitialAd")){
            // The interstitial handler is always called with true here.
            sendIfReturned(interstitialAd.showAd(true, callbackContext), callbackContext);
            return true;
        }

        if (action.equalsIgnoreCase("isInterstitialReady")){
            interstitialAd.isInterstitialAdReady(callbackContext);
            return true;
        }

        if(action.equalsIgnoreCase("createRewardVideo")){
            try {
                JSONObject rewardVideoJson = args.getJSONObject(0);
                mopubConfig.setOptions(rewardVideoJson);
                // Only the options are read here; this handler receives just the callback, so the
                // unit IDs reach it through mopubConfig.
                rewardVideoAd.createRewardVideoView(callbackContext);
                return true;
            }catch (JSONException e) {
                e.printStackTrace();
                callbackContext.error("Unable to parse JSON - Invalid Options");
            }
            return true;
        }

        if (action.equalsIgnoreCase("showRewardVideo")){
            rewardVideoAd.showAd(callbackContext);
            return true;
        }

        if (action.equalsIgnoreCase("isRewardVideoReady")){
            rewardVideoAd.isRewardVideoReady(callbackContext);
            return true;
        }

        if (action.equalsIgnoreCase("prepareNativeAd")) {
            // There is no local catch here: a missing or non-object first argument throws
            // JSONException out of execute, as the signature declares.
            nativeAdPlugin.prepareNativeAd(args.getJSONObject(0), callbackContext);
            return true;
        }

        if (action.equalsIgnoreCase("showNativeAd")) {
            nativeAdPlugin.showNativeAd(callbackContext);
            return true;
        }

        if (action.equalsIgnoreCase("hideNativeAd")) {
            nativeAdPlugin.hideNativeAd(callbackContext);
            return true;
        }

        if (action.equalsIgnoreCase("isNativeAdReady")) {
            nativeAdPlugin.isNativeAdReady(callbackContext);
            return true;
        }

        if(action.equalsIgnoreCase("getDeviceSize")) {
            PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT, "Only for iOS");
            return true;
        }

  
        // An unrecognized action name gets INVALID_ACTION, and execute returns false.
        DebugLog.print("Invalid Action");
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
        return false;
    }

    // A handler returns a result only when it answers at once; null means the callback is answered later.
    private void sendIfReturned(PluginResult result, CallbackContext callbackContext) {
        if (result != null) {
            callbackContext.sendPluginResult(result);
        }
    }

    @Override
    public void onPause(boolean multitasking) {
        super.onPause(multitasking);
        // MoPub is told about the pause after Cordova's own handling, using the hosting activity.
        MoPub.onPause(cordova.getActivity());
    }

    @Override
    public void onResume(boolean multitasking) {
        super.onResume(multitasking);
        MoPub.onResume(cordova.getActivity());
       
    }

    @Override
    public void onDestroy() {
        
        // Of the handlers, only the banner is torn down here, before super.onDestroy and
        // MoPub.onDestroy run.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        
        super.onDestroy();
        MoPub.onDestroy(cordova.getActivity());
    }

    private void initSdk(JSONArray args, CallbackContext callbackContext){
        try {
            // All four keys are required: getString and getBoolean throw when a key is absent, and
            // the catch sends the exception message as the error. The key legitmateInterest is
            // read under exactly that spelling.
            JSONObject json = args.getJSONObject(0);
            final String adId = json.getString("adId");
            final String debugLevel = json.getString("debugLevel");
            DebugLog.print(adId);
            boolean legitimateInterest = json.getBoolean("legitmateInterest");
            boolean getConsent = json.getBoolean("getConsent");

            // An empty adId is refused before any UI work is done.
            if(adId.length() > 0){
            // The SDK is set up on the UI thread; the callback is answered later from the
            // initialization listener, not when initSdk returns.
            cordova.getActivity().runOnUiThread(new Runnable() { 
                @Override
                public void run() {
                                   
                SdkConfiguration sdkConfiguration;
                // The log level defaults to NONE, and debugLevel is compared case-insensitively:
                // "INFO" gives INFO, "Debug" gives DEBUG, and anything else stays NONE.
                MoPubLog.LogLevel level = MoPubLog.LogLevel.NONE;

                if(debugLevel.equalsIgnoreCase("info")){
                    level = MoPubLog.LogLevel.INFO;
                }

                if(debugLevel.equalsIgnoreCase("debug")){
                    level = MoPubLog.LogLevel.DEBUG;
                }

                sdkConfiguration = new SdkConfiguration.Builder(adId)
                .withLogLevel(level)
                .withLegitimateInterestAllowed(legitimateInterest)
                .build();

                // This listener runs once initialization has finished; when getConsent is true,
                // the answer comes from getConsentGDPR instead.
                MoPub.initializeSdk(cordova.getActivity().getApplicationContext(), sdkConfiguration, () -> {

                    if(getConsent){
                        getConsentGDPR(callbackContext);
                    }else{ 
                        callbackContext.success("SDK Initialized"); 
                   }
                });
            
                }
            });
            }else{
                callbackContext.error("Please supply any ad unit id");
            }
       
          
        } catch (JSONException e) {
            callbackContext.error(e.getMessage());
        }
    }


    /**
     * When the dialog should be shown, it is loaded and shown, and the user grants or refuses
     * consent there. Success is sent either way, and the texts differ only in their final
     * punctuation; a dialog that fails to load is sent as an error.
     */
    final void getConsentGDPR(final CallbackContext callbackContext){
        final PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
        
        // When no dialog is needed, success is sent right away without loading anything.
        if (personalInfoManager.shouldShowConsentDialog()) {
      
            personalInfoManager.loadConsentDialog(new ConsentDialogListener() {
                @Override
                public void onConsentDialogLoaded() {
                    // The dialog is shown only after it has loaded, and the callback is answered
                    // straight after without waiting for the user's choice.
                    personalInfoManager.showConsentDialog();
                    callbackContext.success("SDK Initialized!");
                }

                @Override
                public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
                    callbackContext.error(moPubErrorCode.toString());
                }
            });
            
        } else {
            callbackContext.success("SDK Initialized.");
                 
        }
   }
}
