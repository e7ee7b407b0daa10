/*
 * Checks the plug-in's top-level actions: SDK start-up with and without a consent prompt, argument
 * checks, unknown actions, escaping of page events, merging of ad options into one config, and
 * tearing down the banner with the activity. Each test gets a fresh activity from the base class,
 * calls actions by name and reads back the single answer or the events found in loaded URLs. The
 * SDK classes the plug-in calls answer on the main looper, so every exec or result drains it
 * before anything is asserted.
 */
package me.rahul.plugins.mopubad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.ViewGroup;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubView;

import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MoPubAdPluginTest extends PluginTestCase {

    /**
     * Builds the initSdk argument object with debug logging; only adId and getConsent vary between
     * tests.
     */
    private static JSONObject sdkOptions(String adId, boolean getConsent) throws Exception {
        return new JSONObject().put("adId", adId).put("debugLevel", "debug")
                .put("legitmateInterest", true).put("getConsent", getConsent);
    }

    @Test
    public void initSdkAnswersOnceTheSdkIsReady() throws Exception {
        PluginResult result = result("initSdk", sdkOptions("unit-1", false));
        assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
        assertEquals("SDK Initialized", result.getStrMessage());
    }

    @Test
    public void initSdkWithConsentAsksTheUserOnce() throws Exception {
        // With getConsent set, the first call is expected to answer "SDK Initialized!" and leave
        // consent unanswered. Clicking the dialog's Agree button makes the stub store the grant,
        // and the second call is then expected to answer "SDK Initialized." instead.
        assertEquals("SDK Initialized!", result("initSdk", sdkOptions("unit-1", true)).getStrMessage());
        assertTrue(MoPub.getPersonalInformationManager().shouldShowConsentDialog());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("SDK Initialized.", result("initSdk", sdkOptions("unit-1", true)).getStrMessage());
    }

    @Test
    public void initSdkRejectsAnEmptyIdAndMissingKeys() throws Exception {
        PluginResult empty = result("initSdk", sdkOptions("", false));
        assertEquals(PluginResult.Status.ERROR.ordinal(), empty.getStatus());
        assertEquals("Please supply any ad unit id", empty.getStrMessage());

        // Only adId is given here, so initSdk is expected to fail on the missing debugLevel key
        // with the message org.json gives for an absent key.
        PluginResult missing = result("initSdk", new JSONObject().put("adId", "unit-1"));
        assertEquals(PluginResult.Status.ERROR.ordinal(), missing.getStatus());
        assertEquals("No value for debugLevel", missing.getStrMessage());
    }

    @Test
    public void unknownActionIsInvalid() throws Exception {
        PluginResult result = result("noSuchAction");
        assertEquals(PluginResult.Status.INVALID_ACTION.ordinal(), result.getStatus());
        // handled holds what execute returned, so an unknown action must both answer
        // INVALID_ACTION and return false.
        assertFalse(handled);
    }

    @Test
    public void eventTextIsEscapedForTheJsString() {
        new CordovaEventEmitter(plugin).fireEvent("ev'1", "it's a \\ line\n");
        // Name and data both go inside single-quoted JS strings: ' becomes \', \ becomes \\ and a
        // newline becomes the two characters \n, so the event ev'1 is looked up as ev\'1.
        assertEquals("it\\'s a \\\\ line\\n", event("ev\\'1"));
    }

    @Test
    public void optionsMergeIntoOneConfig() throws Exception {
        exec("createBannerView", new JSONObject().put("adUnitId", "banner-1")
                .put("adSize", "kMPPresetMaxAdSize90Height").put("autoShow", false));
        exec("createInterstitialView", new JSONObject().put("interstitialAdId", "inter-1"));
        assertEquals("banner-1", plugin.mopubConfig.getBannerAdUnitId());
        assertEquals("inter-1", plugin.mopubConfig.getInterstitialAdUnitId());
        assertEquals(MoPubView.MoPubAdSize.HEIGHT_90, plugin.mopubConfig.getAdSize());
        assertFalse(plugin.mopubConfig.autoShow);

        // An unknown size name falls back to MATCH_VIEW, and keys absent from this call, such as
        // the banner unit, keep the values set earlier.
        exec("createRewardVideo", new JSONObject().put("adSize", "noSuchSize"));
        assertEquals(MoPubView.MoPubAdSize.MATCH_VIEW, plugin.mopubConfig.getAdSize());
        assertEquals("banner-1", plugin.mopubConfig.getBannerAdUnitId());
    }

    @Test
    public void destroyingTheAppDestroysTheBanner() throws Exception {
        exec("createBannerView", new JSONObject().put("adUnitId", "banner-1")
                .put("bannerOverlap", true).put("autoShow", true));
        ViewGroup overlay = (ViewGroup) find(MoPubView.class).getParent();
        assertNotNull(overlay.getParent());

        // Takes the activity through pause and resume before destroy, which is expected to detach
        // the overlay that bannerOverlap added.
        controller.pause().resume().destroy();
        assertNull(overlay.getParent());
    }
}
