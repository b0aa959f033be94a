// Stand-in for the AdColony ad SDK's reward listener (see AdColony.java).
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
