// Stand-in for the AdColony ad SDK's ad (see AdColony.java): it expires once shown.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;
    private boolean expired = false;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        if (expired) {
            return false;
        }
        expired = true;
        listener.onOpened(this);
        if (AdColony.rewardListener != null) {
            // Success is always true here, while AdColony can report a reward that was not earned.
            AdColony.rewardListener.onReward(new AdColonyReward(true));
        }
        return true;
    }

    public boolean isExpired() {
        return expired;
    }
}
