// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served here): base of the answers the
// WeChat app sends back. Holds what the callers read.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String openId;

    public abstract int getType();
}
