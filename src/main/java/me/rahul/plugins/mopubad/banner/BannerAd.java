/*
 * Manages one banner ad view for a Cordova plugin and places it on screen next to or over the web
 * view. createBannerView builds the MoPubView on first use, reuses it on later calls, starts a
 * load, and then either shows it or reports its id. show attaches it in one of two ways: inside a
 * full-screen overlay pinned to the top or bottom, or inside a vertical LinearLayout that wraps
 * the web view so the banner takes its own space. All view work is posted to the activity's UI
 * thread, and bannerVisible records the current on-screen state so that a repeated request skips
 * the layout work. createBannerView must run first, otherwise show and refreshBannerAds report an
 * error.
 */
package me.rahul.plugins.mopubad.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubView;
import com.mopub.network.ImpressionsEmitter;

import java.lang.reflect.Method;

import me.rahul.plugins.mopubad.CordovaEventEmitter;
import me.rahul.plugins.mopubad.DebugLog;
import me.rahul.plugins.mopubad.MoPubAdPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;

public class BannerAd extends CordovaEventEmitter {

    private MoPubAdPlugin moPubAdPlugin = null;

    /**
     * The single banner view. It is null until createBannerView runs and becomes null again after
     * removeAd or destroy, which is how show and refreshBannerAds detect the "not created" case.
     */
    private MoPubView adView = null;
    /**
     * Kept so the same instance that was registered with ImpressionsEmitter can be removed when
     * the view is destroyed.
     */
    private BannerAdListener bannerAdListener = null;
    /**
     * Compared against bannerShow inside show, so a request for the state already in place only
     * logs and leaves the layout alone.
     */
    boolean bannerVisible=false;

    /**
     * Full-screen overlay container used when bannerOverlap is set. It is created once, reused by
     * later shows, and removed by destroy.
     */
    private RelativeLayout adViewLayout = null;
    /**
     * Vertical LinearLayout that wraps the web view when there is no overlap. It is created lazily
     * on the first show and kept for later ones.
     */
    private ViewGroup parentView;

    /**
     * Last requested visibility. show writes it on the calling thread and its UI-thread task reads
     * it.
     */
    private boolean bannerShow = true;

    public BannerAd(MoPubAdPlugin moPubAdPlugin) {
        super(moPubAdPlugin);
        this.moPubAdPlugin = moPubAdPlugin;

    }

    /**
     * Returns null at once, and the real answer reaches callbackContext later from the UI thread.
     */
    public PluginResult createBannerView(JSONObject args, final CallbackContext callbackContext) {
        final MoPubAdPlugin self = moPubAdPlugin;

        moPubAdPlugin.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CordovaInterface cordova = self.cordova;

                // Only the first call, or the first after removeAd or destroy, builds the view and
                // listener. Later calls keep the existing ad unit id and size.
                if (adView == null ){
                    adView = new MoPubView(cordova.getActivity());
                    adView.setAdUnitId(moPubAdPlugin.mopubConfig.getBannerAdUnitId());
                    adView.setAdSize(moPubAdPlugin.mopubConfig.getAdSize());
                    bannerAdListener = new BannerAdListener(BannerAd.this);
                    adView.setBannerAdListener(bannerAdListener);
                    ImpressionsEmitter.addListener(bannerAdListener);

                }

                // The banner is taken off screen and marked hidden, so it only reappears through
                // show, which attaches it again.
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                }

                bannerVisible=false;
                adView.loadAd();

                // Autorefresh is set from the config on every call, so a changed flag also applies
                // to a reused view.
                if(moPubAdPlugin.mopubConfig.autoRefreshBanner){
                    adView.setAutorefreshEnabled(true);
                } else {
                    adView.setAutorefreshEnabled(false);
                }
                // show's return value can be ignored here because adView is non-null at this
                // point, so show never takes its error path.
                if(shouldAutoShow()){
                    DebugLog.print("Create Banner View Ad Unit Id = " + moPubAdPlugin.mopubConfig.getBannerAdUnitId());
                    show(true, callbackContext);
                } else {
                    DebugLog.print("Create Banner View Ad Unit Id = " + moPubAdPlugin.mopubConfig.getBannerAdUnitId());
                    callbackContext.success(adView.getId());
                }
            }
        });

        return null;
    }

    /**
     * Detaches and destroys the banner. It reports success even when no banner existed.
     * adViewLayout and parentView are left in place for a later create.
     */
    public PluginResult removeAd(final CallbackContext delayCallback){
        CordovaInterface cordova = moPubAdPlugin.cordova;
        DebugLog.print("executeDestroyBannerView");

        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null ){
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    if(parent != null) {
                        parent.removeView(adView);
                    }
                    adView.destroy();
                    adView = null;
                    ImpressionsEmitter.removeListener(bannerAdListener);
                }
                bannerVisible=false;
                delayCallback.success();
            }
        });
        return null;
    }

    /**
     * Reports an error through the callback, not a return value, when no banner exists.
     */
    public PluginResult refreshBannerAds(final CallbackContext delayCallback){
        CordovaInterface cordova = moPubAdPlugin.cordova;

        cordova.getActivity().runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if (adView != null ){
                    adView.forceRefresh();
                    delayCallback.success();
                } else {
                    delayCallback.error("Ad view not created yet");
                }
            }
        });
        return null;
    }

    /**
     * show(false) only sets the banner to GONE and keeps it in its container, while show(true)
     * detaches it and attaches it again. callbackContext may be null.
     */
    public PluginResult show(final boolean show, final CallbackContext callbackContext){
        final MoPubAdPlugin self = moPubAdPlugin;
        CordovaInterface cordova = self.cordova;
        bannerShow = show;
        // With no view, the error is returned directly, and the caller sends it to the callback.
        if (adView == null ) {
            return new PluginResult(PluginResult.Status.ERROR, "call createBannerView first");
        }

        cordova.getActivity().runOnUiThread(new Runnable(){
            @Override
            public void run() {
                CordovaInterface cordova = self.cordova;
                // Example: after createBannerView bannerVisible is false, so show(true) attaches
                // the banner and sets it true. A second show(true) only logs but still reports the
                // view id. show(false) then hides it.
                if (bannerVisible == bannerShow) {
                    DebugLog.print("Ad already showing");
                } else if (bannerShow) {
                    final CordovaWebView webView = self.webView;
                    // A view can have only one parent, and the banner may still sit in the layout
                    // from an earlier show, so it is detached first.
                    ViewGroup parent = (ViewGroup) adView.getParent();

                    if (parent != null) {
                        parent.removeView(adView);
                    }

                    // In overlap mode the banner floats over the web content inside a full-screen
                    // RelativeLayout, so the web view keeps its full size.
                    if (moPubAdPlugin.mopubConfig.bannerOverlap) {
                        RelativeLayout.LayoutParams adParams =
                                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (moPubAdPlugin.mopubConfig.bannerAtTop) {
                            adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        } else {
                            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        }

                        // The overlay is built only once. Later shows just add the banner back
                        // into it.
                        if (adViewLayout == null) {                   
                            adViewLayout = new RelativeLayout(cordova.getActivity());
                            RelativeLayout.LayoutParams rlParams =
                                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                            // Attach to the web view's parent; fall back to the web view itself
                            try {
                                // Any exception here falls back to adding the overlay into the web
                                // view itself. That includes a missing getView method, a parent
                                // that is not a ViewGroup, or a null parent.
                                View view = (View) webView.getClass().getMethod("getView").invoke(webView);
                                ViewGroup rootView = (ViewGroup) view.getParent();
                                rootView.addView(adViewLayout, rlParams);
                            } catch (Exception e) {
                                ((ViewGroup) webView).addView(adViewLayout, rlParams);
                            }
                        }

                        adViewLayout.addView(adView, adParams);
                        // Keeps the overlay drawn above the web view.
                        adViewLayout.bringToFront();

                    } else {
                        // Without overlap, the web view and the banner share a vertical
                        // LinearLayout. The web view's weight of 1.0 lets it take the height the
                        // banner leaves.
                        ViewGroup innerParent = (ViewGroup)getWebView().getParent();

                        if (parentView == null){
                            parentView = new LinearLayout(webView.getContext());
                        }
                   
                        // Wrapping happens only while the web view is still outside parentView.
                        // Example: the first show(true) moves the web view from its original
                        // container into parentView and puts parentView in that container. Later
                        // shows skip this and only add the banner.
                        if (innerParent != null && innerParent != parentView){
                            innerParent.removeView(getWebView());
                            ((LinearLayout) parentView).setOrientation(LinearLayout.VERTICAL);
                            parentView.setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,0.0F
                            ));
                            getWebView().setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,1.0F
                            ));
                            parentView.addView(getWebView());
                            innerParent.addView(parentView);
                        } 

                        // Index 0 places the banner above the web view, and appending places it
                        // below.
                        if (moPubAdPlugin.mopubConfig.bannerAtTop){
                            parentView.addView(adView,0);
                        } else {
                            parentView.addView(adView);
                        }

                        parentView.bringToFront();
                        parentView.requestLayout();
                        parentView.requestFocus();
                    }

                    // Needed because show(false) leaves the banner attached but GONE.
                    adView.setVisibility(View.VISIBLE);
                    bannerVisible=true;

                } else { 
                  
                    adView.setVisibility(View.GONE);
                    bannerVisible=false;

                }

                // Success carries the banner's view id, the same value createBannerView reports
                // when it does not auto-show.
                if (callbackContext != null ){
                    callbackContext.success(adView.getId());
                }
            }
        });

        return null;
    }

    /**
     * Runs on the calling thread, unlike the other methods. It removes the banner and the overlay
     * container. The LinearLayout wrapper from non-overlap mode stays where it is.
     */
    public void destroy(){
        if (adView != null ) {
            adView.destroy();
            adView = null;
            ImpressionsEmitter.removeListener(bannerAdListener);
        }

        if (adViewLayout != null) {
            ViewGroup parentView = (ViewGroup) adViewLayout.getParent();
            if (parentView != null) {
                parentView.removeView(adViewLayout);
            }
            adViewLayout = null;
        }
    }

    /**
     * Tries the web view's getView method by reflection. If that fails for any reason, it treats
     * the CordovaWebView itself as the View.
     */
    private View getWebView(){
        CordovaWebView webView = moPubAdPlugin.webView;
        try {
            Method m = webView.getClass().getMethod("getView");
            return (View)(m.invoke(webView));
        } catch(Exception e) {
            return (View)webView;
        }

    }

    /**
     * Read from the config on each call, so changes apply to the next createBannerView.
     */
    boolean shouldAutoShow(){
        return moPubAdPlugin.mopubConfig.autoShow;
    }
}
