// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.network;

import java.util.ArrayList;
import java.util.List;

/** Hands each impression that an ad makes to every listener added at that moment. */
public class ImpressionsEmitter {

    private static final List<ImpressionListener> listeners = new ArrayList<>();

    public static void addListener(ImpressionListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(ImpressionListener listener) {
        listeners.remove(listener);
    }

    public static void send(String adUnitId, ImpressionData impressionData) {
        for (ImpressionListener listener : new ArrayList<>(listeners)) {
            listener.onImpression(adUnitId, impressionData);
        }
    }
}
