// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    /** The request named no ad unit. */
    MISSING_AD_UNIT_ID,
    /** An ad was to be shown before one had loaded. */
    AD_NOT_AVAILABLE
}
