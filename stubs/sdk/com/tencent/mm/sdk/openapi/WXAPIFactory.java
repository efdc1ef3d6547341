// Stand-in for the WeChat SDK's WXAPIFactory (the real SDK cannot be had here).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWxApi(context, appId);
    }
}
