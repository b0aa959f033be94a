// Stand-in for the AdColony ad SDK's zone (see AdColony.java).
package com.adcolony.sdk;

public class AdColonyZone {
}
