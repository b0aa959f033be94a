package com.drateno.drateno_libs_share;

public final class R {
    public static final class drawable {
        public static final int drateno_sdk_share_icon_facebook = 0x7f07033f;
        public static final int drateno_sdk_share_icon_qq = 0x7f070340;
        public static final int drateno_sdk_share_icon_qzon = 0x7f070341;
        public static final int drateno_sdk_share_icon_sinaweibo = 0x7f070342;
        public static final int drateno_sdk_share_icon_wechat = 0x7f070343;
        public static final int drateno_sdk_share_icon_wechatmoments = 0x7f070344;
    }

    public static final class string {
        public static final int app_name = 0x7f0e0021;
    }
}
