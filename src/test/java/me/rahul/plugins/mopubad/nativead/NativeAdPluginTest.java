/*
 * Tests native ads: prepare, readiness, show, click, hide, autoshow and bad ids. adView takes the
 * first RelativeLayout found on screen as the ad's overlay and its first child as the ad, so any
 * RelativeLayout earlier in the tree would be picked instead. The answers to showNativeAd are told
 * apart by their messages, each being the action's single result.
 */
package me.rahul.plugins.mopubad.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.rahul.plugins.mopubad.PluginTestCase;

import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;

public class NativeAdPluginTest extends PluginTestCase {

    private static final int OK = PluginResult.Status.OK.ordinal();
    private static final int ERROR = PluginResult.Status.ERROR.ordinal();

    private View adView() {
        RelativeLayout overlay = find(RelativeLayout.class);
        return overlay == null ? null : overlay.getChildAt(0);
    }

    @Test
    public void nativeAdPreparesShowsAndHides() throws Exception {
        // Showing before any prepare is refused with a message.
        assertEquals("Ad Not Loaded or Prepared.", result("showNativeAd").getStrMessage());
        assertEquals(OK, result("prepareNativeAd", new JSONObject().put("nativeAdId", "native-1")).getStatus());
        assertEquals("true", result("isNativeAdReady").getMessage());

        assertEquals("Displaying Ads", result("showNativeAd").getStrMessage());
        ViewGroup overlay = (ViewGroup) adView().getParent();
        // The overlay is added under the web view's parent and lies over the page.
        assertSame(activity.webView().getView().getParent(), overlay.getParent());
        assertEquals("Ad Already Displaying.", result("showNativeAd").getStrMessage());

        adView().performClick();
        assertEquals("Native Ad Modal Presented", event("willPresentModalForNativeAd"));

        assertEquals(OK, result("hideNativeAd").getStatus());
        // Hiding detaches the overlay and also uses up the ad: readiness then answers ERROR with
        // the message false rather than OK.
        assertNull(overlay.getParent());
        PluginResult ready = result("isNativeAdReady");
        assertEquals(ERROR, ready.getStatus());
        assertEquals("false", ready.getMessage());
    }

    @Test
    public void prepareWithAutoshowShowsTheAdOnceLoaded() throws Exception {
        // With autoshow, the single answer to prepareNativeAd is the show's message, and the ad's
        // text1 holds "Ad " followed by the unit id.
        assertEquals("Displaying Ads",
                result("prepareNativeAd", new JSONObject().put("nativeAdId", "native-1").put("autoshow", true))
                        .getStrMessage());
        assertEquals("Ad native-1", ((TextView) adView().findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void prepareNeedsAnAdIdAndALoad() throws Exception {
        // A missing nativeAdId gives a message and an empty one gives an error; neither leaves an
        // ad ready.
        assertEquals("Invalid Native Ad Id", result("prepareNativeAd", new JSONObject()).getStrMessage());
        assertEquals(ERROR, result("prepareNativeAd", new JSONObject().put("nativeAdId", "")).getStatus());
        assertEquals(ERROR, result("isNativeAdReady").getStatus());
    }
}
