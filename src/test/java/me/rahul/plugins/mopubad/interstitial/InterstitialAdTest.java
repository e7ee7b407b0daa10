/*
 * Tests the interstitial life cycle: not ready, then created and loaded, shown once, then not
 * ready again; it also tests a failed load. ready() expects isInterstitialReady to answer OK in
 * every state and reads true or false from its message.
 */
package me.rahul.plugins.mopubad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import me.rahul.plugins.mopubad.PluginTestCase;

import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;

public class InterstitialAdTest extends PluginTestCase {

    private boolean ready() throws Exception {
        PluginResult result = result("isInterstitialReady");
        assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
        return Boolean.parseBoolean(result.getMessage());
    }

    @Test
    public void interstitialLoadsAndShowsOnce() throws Exception {
        assertFalse(ready());
        assertEquals("interstitialAd is null, call createInterstitialView first.",
                result("showInterstitialAd").getStrMessage());

        // The stub's load callback runs while the looper drains, so the loaded event and the ready
        // state are in place when result returns.
        PluginResult created = result("createInterstitialView", new JSONObject().put("interstitialAdId", "inter-1"));
        assertEquals(PluginResult.Status.OK.ordinal(), created.getStatus());
        assertEquals("Interstitial Ad Loaded Successfully", event("interstitialDidLoadAd"));
        assertTrue(ready());

        assertEquals(PluginResult.Status.OK.ordinal(), result("showInterstitialAd").getStatus());
        assertEquals("Interstitial Ad Appeared", event("interstitialDidAppear"));
        assertTrue(event("impressionDataAds").contains("inter-1"));
        // The stub clears its ready flag on show, so a second show is refused with a not-ready
        // message.
        assertFalse(ready());
        assertEquals("Interstitial Ad Not Ready Yet", result("showInterstitialAd").getStrMessage());
    }

    @Test
    public void failedLoadIsReportedAndNotReady() throws Exception {
        // An empty unit id makes the stub fail the load with MISSING_AD_UNIT_ID.
        exec("createInterstitialView", new JSONObject().put("interstitialAdId", ""));
        assertEquals("Interstitial Ad Failed To Load", event("interstitialDidFailToLoadAd"));
        assertFalse(ready());
    }
}
