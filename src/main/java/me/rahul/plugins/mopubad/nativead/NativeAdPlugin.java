/*
 * Loads one MoPub native ad for the Cordova web view, shows it at the bottom of an overlay layout,
 * and answers JavaScript callbacks. prepareNativeAd stores the ad unit id and schedules
 * createNativeAd on the UI thread; createNativeAd builds the listeners and the loader and starts
 * the request. onNativeLoad stores the ad and sets adLoaded, then either answers the callback or
 * calls showNativeAd. showNativeAd and hideNativeAd read the shared flags adLoaded and adVisible,
 * which the listeners also write. showNativeAds attaches the layout to the web view's parent,
 * hideNativeAd removes it and destroys the loader and ad, and clicks go to the page through
 * fireEvent.
 */
package me.rahul.plugins.mopubad.nativead;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubAdAdapter;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.lang.reflect.Method;

import me.rahul.plugins.mopubad.DebugLog;
import me.rahul.plugins.mopubad.MoPubAdPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;

public class NativeAdPlugin {

    /**
     * Owning plugin; every method reaches cordova and webView through it.
     */
    private MoPubAdPlugin moPubAdPlugin = null;
    private MoPubAdAdapter mAdAdapter;
    private boolean autoshow = false;
    /**
     * Empty until prepareNativeAd stores an id; createNativeAd reads it when it builds the loader.
     */
    private String nativeAdId = "";
    /**
     * Set by showNativeAds and cleared by hideNativeAd; showNativeAd uses it to refuse a second
     * display of the same ad.
     */
    private boolean adVisible = false;
    /**
     * Created and attached by the first showNativeAds call, then reused until hideNativeAd
     * detaches it and sets it back to null.
     */
    private RelativeLayout nativeAdLayout = null;
    private View view;
    /**
     * True from onNativeLoad until a load failure or hideNativeAd; show and hide both require it.
     */
    private boolean adLoaded = false;
    private MoPubNative moPubNative;
    /**
     * Latest ad delivered by onNativeLoad; showNativeAds renders it and hideNativeAd destroys it.
     */
    private NativeAd nativeAds;
    private NativeAd.MoPubNativeEventListener moPubNativeEventListener = null;
    private MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener = null;
    private RequestParameters mRequestParameters;
    // Binds the ad's title and text into the framework's two-line list item.
    private final ViewBinder viewBinder = new ViewBinder.Builder(android.R.layout.simple_list_item_2)
            .titleId(android.R.id.text1).textId(android.R.id.text2).build();

    public NativeAdPlugin(MoPubAdPlugin plugin) {
        moPubAdPlugin = plugin;
    }

    /**
     * Requires a "nativeAdId" key in options. The loader is built on the UI thread, and the
     * callback is handed on rather than answered here: it is answered once the ad loads.
     */
    public PluginResult prepareNativeAd(JSONObject options, final CallbackContext callbackContext) {
        final CordovaInterface cordova = moPubAdPlugin.cordova;
        if (options.has("nativeAdId")) {
            nativeAdId = options.optString("nativeAdId");
            // optBoolean gives false when "autoshow" is absent, so the ad then waits for an
            // explicit showNativeAd.
            autoshow = options.optBoolean("autoshow");
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createNativeAd(autoshow, callbackContext);
                }
            });


        } else {
            callbackContext.error("Invalid Native Ad Id");
        }
        // Results go through callbackContext, so null is returned whichever branch ran.
        return null;
    }

    public PluginResult showNativeAd(final CallbackContext callbackContext) {
        // The flags are checked inside the posted runnable, so they reflect the state when it
        // runs, not when the call arrived.
        moPubAdPlugin.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adLoaded) {
                    if (adVisible) {
                        callbackContext.error("Ad Already Displaying.");
                    } else {
                        showNativeAds();
                        callbackContext.success("Displaying Ads");
                    }
                } else {
                    callbackContext.error("Ad Not Loaded or Prepared.");
                }
            }
        });

        return null;

    }

    public PluginResult hideNativeAd(final CallbackContext callbackContext) {
        moPubAdPlugin.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final CordovaWebView webView = moPubAdPlugin.webView;

                // Teardown runs only when the layout exists and an ad is loaded. Afterwards
                // moPubNative is null and adLoaded is false, so prepareNativeAd must run again
                // before a show. Otherwise an error is sent.
                if (nativeAdLayout != null) {
                    if (adLoaded) {
                        try {
                            // getView is looked up by reflection. If the call or the casts fail,
                            // the catch treats the web view itself as the ViewGroup, and
                            // showNativeAds adds the layout the same way.
                            Method getView = webView.getClass().getMethod("getView");
                            View containerView = (View) getView.invoke(webView);
                            ViewGroup parentView = (ViewGroup) containerView.getParent();
                            parentView.removeView(nativeAdLayout);
                        } catch (Exception e) {
                            ((ViewGroup) webView).removeView(nativeAdLayout);
                        }
                        // adLoaded being true means onNativeLoad has stored nativeAds, and the
                        // loader was created before the request, so both destroys have a target.
                        moPubNative.destroy();
                        nativeAds.destroy();
                        moPubNative = null;
                        moPubNativeNetworkListener = null;
                        adLoaded = false;
                        adVisible = false;
                        nativeAdLayout = null;
                        callbackContext.success();
                        return;
                    }

                }
                // Reached when no layout exists (never shown) or when a layout exists but no ad is
                // loaded.
                callbackContext.error("Ad Not Displayed.");
            }
        });
        return null;
    }

    public PluginResult isNativeAdReady(CallbackContext callbackContext) {
        // A missing ad comes back as ERROR carrying false, so the page's error callback runs
        // rather than success with false.
        PluginResult pluginResult = adLoaded ? new PluginResult(PluginResult.Status.OK, true) :
                new PluginResult(PluginResult.Status.ERROR, false);

        callbackContext.sendPluginResult(pluginResult);
        return null;
    }

    //Show Native Ads
    private void showNativeAds() {
        final CordovaInterface cordova = moPubAdPlugin.cordova;
        AdapterHelper adapterHelper = new AdapterHelper(cordova.getActivity(), 0, 3);
        final CordovaWebView webView = moPubAdPlugin.webView;
        // Params for the ad view inside the layout: full width, its own height, pinned to the
        // layout's bottom.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // The layout is attached only once; later calls reuse it while it is non-null.
        if (nativeAdLayout == null) {
            nativeAdLayout = new RelativeLayout(cordova.getActivity());
            RelativeLayout.LayoutParams nativeAdLayoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            try {
                Method getView = webView.getClass().getMethod("getView");
                View containerView = (View) getView.invoke(webView);
                ViewGroup parentView = (ViewGroup) containerView.getParent();
                parentView.addView(nativeAdLayout, nativeAdLayoutParams);
            } catch (Exception exception) {
                ((ViewGroup) webView).addView(nativeAdLayout, nativeAdLayoutParams);
            }
        }

        //bind view with native view
        View adView = adapterHelper.getAdView(null, nativeAdLayout, nativeAds, viewBinder);
        nativeAdLayout.setVerticalGravity(Gravity.CENTER);
        // showNativeAd runs this only while adVisible is false, and hide discards the layout, so a
        // layout holds one ad view at a time.
        nativeAdLayout.addView(adView, layoutParams);
        // Raises the layout above its siblings in the parent, so the web view does not cover it.
        nativeAdLayout.bringToFront();
        adVisible = true;

    }


    /**
     * jsResponse must be a complete JavaScript expression; it is run in the page by loading it as
     * a javascript: URL on the UI thread.
     */
    private void fireEvent(final String jsResponse) {
        DebugLog.print("FireEvent" + jsResponse);
        moPubAdPlugin.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                moPubAdPlugin.webView.loadUrl("javascript:" + jsResponse);
            }
        });

    }

    private void createNativeAd(final boolean autoShow, final CallbackContext callbackContext) {

        final CordovaInterface cordova = moPubAdPlugin.cordova;

        // Only clicks reach the page; impressions are just logged.
        moPubNativeEventListener = new NativeAd.MoPubNativeEventListener() {

            @Override
            public void onImpression(View view) {
                DebugLog.print("Impression");

            }

            @Override
            public void onClick(View view) {
                DebugLog.print("clicked");
                // Runs cordova.plugins.MoPub.fireDocumentAdEvent('willPresentModalForNativeAd',
                // 'Native Ad Modal Presented') in the page.
                fireEvent(
                        String.format("cordova.plugins.MoPub.fireDocumentAdEvent('%s', '%s')",
                                "willPresentModalForNativeAd",
                                "Native Ad Modal Presented"));
            }
        };

        // Captures the callback from prepareNativeAd, so that call is answered by whichever of
        // load or fail fires.
        moPubNativeNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                DebugLog.print("native ad loaded");
                nativeAds = nativeAd;
                adLoaded = true;
                // Without this listener, clicks on this ad would not reach fireEvent.
                nativeAds.setMoPubNativeEventListener(moPubNativeEventListener);
                // With autoShow the ad is shown as showNativeAd shows it, which answers the callback.
                if (autoShow) {
                    // showNativeAd posts another runnable; if an earlier ad is still on screen,
                    // adVisible is true and this callback gets "Ad Already Displaying." instead.
                    showNativeAd(callbackContext);
                } else {
                    callbackContext.success();
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                // A failure clears the flag and is sent to the callback. No event is fired.
                adLoaded = false;
                callbackContext.error(nativeErrorCode.toString());
            }
        };


        // The loader is bound to the nativeAdId read by prepareNativeAd; an earlier one is destroyed.
        if (moPubNative != null) {
            moPubNative.destroy();
        }
        moPubNative = new MoPubNative(cordova.getActivity(), nativeAdId, moPubNativeNetworkListener);
        // The renderer and showNativeAds share viewBinder, so the rendered fields land in the same
        // text1 and text2 views.
        moPubNative.registerAdRenderer(new MoPubStaticNativeAdRenderer(viewBinder));
        // The request is asynchronous; its outcome arrives through moPubNativeNetworkListener.
        moPubNative.makeRequest();

    }

}
