// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.nativeads;

/**
 * The real enum has many more codes.
 */
public enum NativeErrorCode {
    /** The request named no ad unit. */
    MISSING_AD_UNIT_ID,
    /** The loader has no renderer to draw the ad with. */
    NATIVE_RENDERER_CONFIGURATION_ERROR
}
