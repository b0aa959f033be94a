/*
 * Networks a share can target; each shareTo call receives one of them.
 */
package com.drateno.share.constants;

public enum Yodo1SNSType {
    Yodo1SNSTypeWeixinContacts,
    Yodo1SNSTypeWeixinMoments,
    Yodo1SNSTypeSinaWeibo,
    Yodo1SNSTypeTencentQQ,
    Yodo1SNSTypeFacebook,
    Yodo1SNSTypeTwitter,
    Yodo1SNSTypeInstagram
}
