// Stand-in for the WeChat SDK's BaseResp (the real SDK cannot be had here): errCode 0 paid,
// -1 failed, -2 cancelled by the user; getType() 5 is the pay command.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();
}
