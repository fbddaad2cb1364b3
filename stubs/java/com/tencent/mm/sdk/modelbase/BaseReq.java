// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served here): base of the requests sent to
// the WeChat app. Holds what the callers set.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
