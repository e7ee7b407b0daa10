// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Rewarded videos by ad unit: one is ready from the time it loads until it is shown. */
public class MoPubRewardedVideos {

    /** What the stand-in gives for watching any video to its end. */
    static final String REWARD_LABEL = "coins";
    static final int REWARD_AMOUNT = 10;

    private static final Set<String> loaded = new HashSet<>();
    private static MoPubRewardedVideoListener listener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener videoListener) {
        listener = videoListener;
    }

    public static void loadRewardedVideo(String adUnitId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) {
                    listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.MISSING_AD_UNIT_ID);
                }
                return;
            }
            loaded.add(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoLoadSuccess(adUnitId);
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return loaded.contains(adUnitId);
    }

    public static void showRewardedVideo(String adUnitId) {
        boolean ready = loaded.remove(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ready) {
                ImpressionsEmitter.send(adUnitId, new ImpressionData(adUnitId));
            }
            if (listener == null) {
                return;
            }
            if (!ready) {
                listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.AD_NOT_AVAILABLE);
                return;
            }
            // This stub plays nothing and reports start, reward and close in one task; the real
            // SDK reports them as playback goes on.
            listener.onRewardedVideoStarted(adUnitId);
            listener.onRewardedVideoCompleted(Collections.singleton(adUnitId),
                    new MoPubReward(REWARD_LABEL, REWARD_AMOUNT));
            listener.onRewardedVideoClosed(adUnitId);
        });
    }
}
