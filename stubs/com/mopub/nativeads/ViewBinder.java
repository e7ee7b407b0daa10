// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.nativeads;

/** Names the layout an ad is drawn in, and the views in it that take the ad's title and text. */
public class ViewBinder {

    final int layoutId;
    final int titleId;
    final int textId;

    private ViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        textId = builder.textId;
    }

    /**
     * The real builder also binds images, call-to-action and extras; here only title and text.
     */
    public static class Builder {
        private final int layoutId;
        private int titleId;
        private int textId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public final Builder titleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public final Builder textId(int textId) {
            this.textId = textId;
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
