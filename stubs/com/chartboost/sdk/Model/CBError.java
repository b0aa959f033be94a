// Stand-in for the Chartboost ad SDK's error types (see Chartboost.java).
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
        /**
         * Chartboost defines many more impression errors than this one.
         */
        SESSION_NOT_STARTED
    }

    public enum CBClickError {
    }
}
