/*
 * Tests the banner actions end to end: creating a banner in its two layouts, failed loads, show
 * and hide, refresh and removal, and user events sent to the page. The MoPubView stub answers
 * loads on the main looper, so after each action the banner is already filled or failed and its
 * events can be read with event. createBanner always adds unit banner-1 and returns whatever
 * MoPubView is on screen, which is null while the banner is not shown.
 */
package me.rahul.plugins.mopubad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubView;

import me.rahul.plugins.mopubad.PluginTestCase;

import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;

public class BannerAdTest extends PluginTestCase {

    private static final int OK = PluginResult.Status.OK.ordinal();
    private static final int ERROR = PluginResult.Status.ERROR.ordinal();

    private MoPubView createBanner(JSONObject options) throws Exception {
        // put changes and returns the same options object, adding the unit to whatever the test
        // passed.
        PluginResult result = result("createBannerView", options.put("adUnitId", "banner-1"));
        assertEquals(OK, result.getStatus());
        return find(MoPubView.class);
    }

    @Test
    public void bannerLoadsBelowTheWebView() throws Exception {
        MoPubView banner = createBanner(new JSONObject());
        View webView = activity.webView().getView();
        // By default the web view and the banner share a vertical LinearLayout with the banner at
        // index 1, so the banner sits below the page rather than over it.
        LinearLayout wrapper = (LinearLayout) banner.getParent();
        assertSame(wrapper, webView.getParent());
        assertEquals(LinearLayout.VERTICAL, wrapper.getOrientation());
        assertEquals(1, wrapper.indexOfChild(banner));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Banner Ad Loaded Successfully", event("adViewDidLoadAd"));
        assertTrue(event("impressionDataAds").contains("banner-1"));
    }

    @Test
    public void overlappingBannerSitsOverTheWebViewAtTheTop() throws Exception {
        MoPubView banner = createBanner(new JSONObject().put("bannerOverlap", true).put("bannerAtTop", true));
        RelativeLayout overlay = (RelativeLayout) banner.getParent();
        // With bannerOverlap the banner sits in a RelativeLayout that shares the web view's parent
        // and lies over the page.
        assertSame(activity.webView().getView().getParent(), overlay.getParent());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
    }

    @Test
    public void failedLoadIsReported() throws Exception {
        // exec rather than result, because only the events matter here; the stub fails a load with
        // an empty unit id and fires no loaded event.
        exec("createBannerView", new JSONObject().put("adUnitId", ""));
        assertEquals("Banner Ad Failed to Load", event("adViewDidFailToLoadAd"));
        assertNull(event("adViewDidLoadAd"));
    }

    @Test
    public void showAndHideChangeVisibility() throws Exception {
        // Before a banner exists, both showAd and hideAd answer with an error.
        assertEquals("call createBannerView first", result("showAd", true).getStrMessage());
        assertEquals(ERROR, result("hideAd").getStatus());

        MoPubView banner = createBanner(new JSONObject().put("autoShow", false));
        // With autoShow false, creation succeeds but adds no banner to the view tree, so showAd is
        // what attaches it.
        assertNull(banner);
        assertEquals(OK, result("showAd", true).getStatus());
        banner = find(MoPubView.class);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(OK, result("hideAd").getStatus());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void removeAndRefresh() throws Exception {
        assertEquals("Ad view not created yet", result("refreshBannerAds").getStrMessage());

        createBanner(new JSONObject());
        // Clearing the recorded URLs makes sure the loaded event checked next comes from the
        // refresh, not from creation.
        activity.loadedUrls.clear();
        assertEquals(OK, result("refreshBannerAds").getStatus());
        assertNotNull(event("adViewDidLoadAd"));

        MoPubView banner = find(MoPubView.class);
        assertEquals(OK, result("removeBannerView").getStatus());
        assertNull(banner.getParent());
        // After removal the banner is forgotten as well as detached, so refresh errors again.
        assertEquals(ERROR, result("refreshBannerAds").getStatus());
    }

    @Test
    public void userEventsReachThePage() throws Exception {
        MoPubView banner = createBanner(new JSONObject());
        banner.performClick();
        assertEquals("Wiil Display Banner Ad Modal", event("willPresentModalViewForAd"));

        // The stub never calls onBannerCollapsed, so a new listener over a new BannerAd is driven
        // by hand to check the modal-closed event.
        new BannerAdListener(new BannerAd(plugin)).onBannerCollapsed(banner);
        assertEquals("Banner Ad Modal Closed", event("didDismissModalViewForAd"));
    }
}
