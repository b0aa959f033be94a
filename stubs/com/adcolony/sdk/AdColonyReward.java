// Stand-in for the AdColony ad SDK's reward (see AdColony.java).
package com.adcolony.sdk;

public class AdColonyReward {
    private final boolean success;

    public AdColonyReward(boolean success) {
        this.success = success;
    }

    public boolean success() {
        return success;
    }
}
