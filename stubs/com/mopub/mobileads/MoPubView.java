// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;

/** A banner: it loads an ad for its unit, shows it, and reloads while auto-refresh is on. */
public class MoPubView extends FrameLayout {

    static final long REFRESH_MILLIS = 60_000;

    public enum MoPubAdSize { MATCH_VIEW, HEIGHT_50, HEIGHT_90, HEIGHT_250, HEIGHT_280 }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable answer = this::answerLoad;
    private String adUnitId = "";
    private MoPubAdSize adSize = MoPubAdSize.MATCH_VIEW;
    private BannerAdListener listener;
    private boolean autorefresh = true;

    public MoPubView(Context context) {
        super(context);
        setOnClickListener(view -> {
            if (listener != null) {
                listener.onBannerClicked(this);
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(MoPubAdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.removeCallbacks(answer);
        handler.post(answer);
    }

    public void forceRefresh() {
        loadAd();
    }

    public void setAutorefreshEnabled(boolean enabled) {
        autorefresh = enabled;
        if (!enabled) {
            handler.removeCallbacks(answer);
        }
    }

    public void destroy() {
        handler.removeCallbacks(answer);
        listener = null;
        removeAllViews();
    }

    private void answerLoad() {
        if (adUnitId == null || adUnitId.isEmpty()) {
            if (listener != null) {
                listener.onBannerFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
            }
            return;
        }
        removeAllViews();
        // This stub shows a TextView naming the unit and size in place of a downloaded creative.
        TextView creative = new TextView(getContext());
        creative.setText("Ad " + adUnitId + " (" + adSize + ")");
        addView(creative);
        if (listener != null) {
            listener.onBannerLoaded(this);
        }
        ImpressionsEmitter.send(adUnitId, new ImpressionData(adUnitId));
        if (autorefresh) {
            handler.postDelayed(answer, REFRESH_MILLIS);
        }
    }
}
