package me.rahul.plugins.mopubad.rewardvideo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;

import java.util.Set;

import me.rahul.plugins.mopubad.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps each SDK callback to a named document event through rewardVideoAd.fireEvent. Messages are
 * fixed strings, except the reward and impression payloads, which are JSON.
 */
public class RewardVideoListener implements MoPubRewardedVideoListener, ImpressionListener {

    private RewardVideoAd rewardVideoAd;

    public RewardVideoListener(RewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    /**
     * Called when a rewarded video has loaded.
     *
     * @param adUnitId The ad unit ID for the video ad which can be played.
     */
    @Override
    public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
        DebugLog.print("Reward Video Loaded = " + adUnitId);
        rewardVideoAd.fireEvent("rewardedVideoAdDidLoadForAdUnitID", "Reward Video Ad Loaded Successfully");
    }

    /**
     * Called when a rewarded video failed to load.
     *
     * @param adUnitId The AdUnitId for the video that could not be loaded.
     */
    @Override
    public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        DebugLog.print("Reward Video Load Error = " + adUnitId + " &&& " + errorCode.toString());

        // On the page, a load failure is seen under the rewardedVideoAdDidExpireForAdUnitID event.
        rewardVideoAd.fireEvent("rewardedVideoAdDidExpireForAdUnitID", "Reward Video Failed to Load");
    }

    /**
     * Called when a rewarded video has started playing.
     *
     * @param adUnitId The AdUnitId for the video that has started.
     */
    @Override
    public void onRewardedVideoStarted(@NonNull String adUnitId) {
        DebugLog.print("Reward Video Started = " + adUnitId);
        rewardVideoAd.fireEvent("rewardedVideoAdStarted", "Reward Video Ad started successfully");
    }

    /**
     * Called when a rewarded video has failed to play.
     *
     * @param adUnitId The AdUnitId for the video that has failed to play.
     */
    @Override
    public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        DebugLog.print("Reward Video Playback error = " + adUnitId);
        // Only the ad unit is logged here, not the error code.
        rewardVideoAd.fireEvent("rewardedVideoAdDidFailToPlayForAdUnitID", "Reward Video Failed to Play");
    }

    /**
     * Called when the user has tapped on the video.
     *
     * @param adUnitId The AdUnitId for the video that has been tapped.
     */
    @Override
    public void onRewardedVideoClicked(@NonNull String adUnitId) {
        DebugLog.print("Reward Video Clicked = " + adUnitId);
        rewardVideoAd.fireEvent("rewardedVideoAdDidReceiveTapEventForAdUnitID", "Reward Video Recieved User Tap");
    }

    /**
     * Called when the video has been closed.
     *
     * @param adUnitId The AdUnitId for the video that has been closed.
     */
    @Override
    public void onRewardedVideoClosed(@NonNull String adUnitId) {
        DebugLog.print("Reward Video Closed = " + adUnitId);
        rewardVideoAd.fireEvent("rewardedVideoAdDidDisappearForAdUnitID", "Reward Video Closed");
    }

    /**
     * Called when a video has been completed; passes the reward on as JSON.
     *
     * @param adUnitIds The AdUnitIds for the completed videos.
     * @param reward    The reward for watching the video.
     */
    @Override
    public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
        DebugLog.print("RewardVideoCompleted = " + adUnitIds);
        DebugLog.print("RewardVideoCompleted Rewards = " + reward.toString());
        // The payload is a JSON object and may be null if building it fails.
        rewardVideoAd.fireEvent("rewardedVideoAdShouldRewardForAdUnitID", getJSONRewardData(reward));
    }

    /**
     * Builds {"amount": n, "label": s}. For example, amount 10 with label "coins" gives
     * {"amount":10,"label":"coins"}. Returns null if a put throws JSONException.
     */
    protected JSONObject getJSONRewardData(MoPubReward reward) {
        try {
           JSONObject jsonObject = new JSONObject();
           jsonObject.put("amount", reward.getAmount());
           jsonObject.put("label", reward.getLabel());
           return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onImpression(@NonNull String adUnitId, @Nullable ImpressionData impressionData) {
        // Nothing is sent when the SDK supplies no impression data.
        if (impressionData != null) {
            rewardVideoAd.fireEvent("impressionDataVideoAds", impressionData.getJsonRepresentation());
        }
    }
}
