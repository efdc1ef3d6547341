// Stand-in for the WeChat SDK's BaseReq (the real SDK cannot be had here): only what the app uses.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
