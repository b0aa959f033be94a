package com.drateno.sdk.share;

public final class R {

    public static final class drawable {
        public static final int drateno_sdk_share_icon_facebook = 2131166015;
        public static final int drateno_sdk_share_icon_qq = 2131166016;
        public static final int drateno_sdk_share_icon_qzon = 2131166017;
        public static final int drateno_sdk_share_icon_sinaweibo = 2131166018;
        public static final int drateno_sdk_share_icon_wechat = 2131166019;
        public static final int drateno_sdk_share_icon_wechatmoments = 2131166020;
    }

    public static final class string {
        public static final int alert_fb = 2131623967;
        public static final int alert_uninstalled = 2131623968;
        public static final int app_name = 2131623969;
    }

    public static final class xml {
        public static final int provider_paths = 2131820545;
    }
}
