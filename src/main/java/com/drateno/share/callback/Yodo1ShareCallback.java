/*
 * Carries the snsType, so one callback can serve shares to several networks.
 */
package com.drateno.share.callback;

import com.drateno.share.constants.Yodo1SNSType;

/**
 * Share result: code 1 on success, 2 on failure with a message.
 */
public interface Yodo1ShareCallback {
    void onResult(int code, String msg, Yodo1SNSType snsType);
}
