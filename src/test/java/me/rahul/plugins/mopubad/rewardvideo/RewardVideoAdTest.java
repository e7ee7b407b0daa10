/*
 * Tests rewarded videos: loading, readiness, a full play with its reward, a replay that fails, and
 * a failed load. ready() reads the message of isRewardVideoReady and ignores its status.
 */
package me.rahul.plugins.mopubad.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import me.rahul.plugins.mopubad.PluginTestCase;

import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;

public class RewardVideoAdTest extends PluginTestCase {

    private String ready() throws Exception {
        return result("isRewardVideoReady").getMessage();
    }

    @Test
    public void rewardVideoLoadsPlaysAndRewards() throws Exception {
        assertEquals("false", ready());
        assertEquals("Reward Video Loaded",
                result("createRewardVideo", new JSONObject().put("rewardVideoId", "video-1")).getStrMessage());
        assertNotNull(event("rewardedVideoAdDidLoadForAdUnitID"));
        assertEquals("true", ready());

        // showRewardVideo sends no result; the stub posts start, reward and close in one task, and
        // all of them are drained before exec returns.
        assertTrue(exec("showRewardVideo").isEmpty());
        assertNotNull(event("rewardedVideoAdStarted"));
        // The reward JSON comes from the stub's fixed label coins and amount 10.
        assertEquals("{\"amount\":10,\"label\":\"coins\"}", event("rewardedVideoAdShouldRewardForAdUnitID"));
        assertNotNull(event("rewardedVideoAdDidDisappearForAdUnitID"));
        assertTrue(event("impressionDataVideoAds").contains("video-1"));
        assertEquals("false", ready());

        // Showing removed the unit from the stub's loaded set, so this play fails with
        // AD_NOT_AVAILABLE.
        exec("showRewardVideo");
        assertEquals("Reward Video Failed to Play", event("rewardedVideoAdDidFailToPlayForAdUnitID"));
    }

    @Test
    public void failedLoadIsReportedAsExpired() throws Exception {
        exec("createRewardVideo", new JSONObject().put("rewardVideoId", ""));
        // A failed load reaches the page as the expire event, and readiness still answers OK.
        assertEquals("Reward Video Failed to Load", event("rewardedVideoAdDidExpireForAdUnitID"));
        assertEquals(PluginResult.Status.OK.ordinal(), result("isRewardVideoReady").getStatus());
    }
}
