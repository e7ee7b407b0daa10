// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.nativeads;

/** Named by the plug-in's fields only. */
public class RequestParameters {
}
