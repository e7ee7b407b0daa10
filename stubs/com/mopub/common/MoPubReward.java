// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.common;

public class MoPubReward {

    private final String label;
    private final int amount;

    public MoPubReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public String getLabel() {
        return label;
    }

    public int getAmount() {
        return amount;
    }
}
