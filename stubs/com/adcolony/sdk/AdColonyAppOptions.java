// Stand-in for the AdColony ad SDK's app options (see AdColony.java): it keeps
// nothing, as the stand-in shows no ad.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    public AdColonyAppOptions setUserID(String id) {
        return this;
    }
}
