/*
 * Contract for share channels. getShareCode names the channel, and shareTo reports its outcome
 * only through Yodo1ShareCallback, tagged with the network type requested.
 */
package com.drateno.share;

import android.app.Activity;

import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

/**
 * A share channel: shares the info to the given network and reports through the callback.
 */
public abstract class ShareAdapterBase {

    public abstract String getShareCode();

    public abstract void shareTo(Activity activity, Yodo1SNSType snsType, ChannelShareInfo shareInfo, Yodo1ShareCallback callback);
}
